package zallavo.aque2006_1.utility;

import java.io.File;

/**
 * Contenitore di costanti. Le costanti in questa divisione si possono dividere
 * fra quelle comuni, quelle del codice di fornitura generico prima da
 * sviluppare e quelle del codice in esercizio. Il codice di fornitura prima da
 * sviluppare comprende il presente software il quale esegue tutti i controlli
 * del codice di fornitura in esercizio. Il passaggio per l'esercizio comporterà
 * il cambio di alcune costanti a seconda della modifica effettuata per
 * l'effettuazione su parti specifiche.
 */
public interface Cost
{
	// PERCORSO al controllo della fornitura
	public static final String PERCORSO_CONTROLLO = "zallavo.aque2006_1.main.ControlloFornitura";

	// PERCORSO alla funzione verifica
	public static final String PERCORSO_VERIFICA = "zallavo.aque2006_1.generale.VerificaControllo";

	// Carattere a capo
	public static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	// Carattere separatore di percorso
	public static final String FILE_SEPARATOR = System
			.getProperty("file.separator");

	// The absolute path from which perfom the seeking of files
	public static final String PATH_INIZIALE = new File(" ").getAbsolutePath()
			.trim();

	// Larghezza della pagina in caso di stampa
	public static final int larghezzaPagina = 78;

	// Lunghezza per simulare l'infinito per i parametri
	public static final int LUNGHEZZA = 999999;

	// Corrisponde al codice del questionario DGN
	public static final String CODICE_DGN = "0CQU006";

	// Corrisponde al vero e proprio codice a 5 caratteri relativo alla
	// fornitura DGN
	public static final String CODICE_FORNITURA = "QU006";

	public static final String RECORD_TESTA_DGN = "0";

	public static final String RECORD_CODA_DGN = "9";

	/**
	 * Same value as the literal "1" that FornituraException.getLocalizedMessage writes first;
	 * changing one does not change the other.
	 */
	public static final String RECORD_ERR_DGN = "1";

	/**
	 * 16 chars, the same width as the record code padded in FornituraException.
	 */
	public static final String CODICE_REC_A_DGN = "AAAAAAAAAAAAAAAA";

	public static final String CODICE_REC_Z_DGN = "ZZZZZZZZZZZZZZZZ";

	public static final String CODICE_REC_DEF_DGN = "                ";

	// Costanti per la funzione di stampa delle anomalie
	public static final int TIPO_SCARTO_FORN_DGN = 1;

	/**
	 * Values 1-5 match FornituraException.tipoErrore. That value is written unpadded, so anything
	 * above 9 would widen the anomaly line.
	 */
	public static final int TIPO_SCARTO_QUE_DGN = 2;

	public static final int TIPO_ANOMALIA_QUE_DGN = 3;

	public static final int TIPO_ANOMALIA_FORN_DGN = 4;

	public static final int TIPO_SCARTO_REC_DGN = 5;

	// ALTRE COSTANTI SPECIFICHE PER LA PROCEDURA
	public static final int SERVER = 1;

	/**
	 * 1898 chars of LUNGHEZZA_RECORD plus the 2 chars of SEPARATORE_RECORD.
	 */
	public static final int LUNGH_FILE_TXT = 1900;

	/**
	 * Width of the anomaly line from FornituraException: 1 + 16 + 10 + 2 + 1 + 3 + 65 + 2 = 100.
	 */
	public static final int LUNGH_FILE_DGN = 100;

	/**
	 * These separators end with "\n", not LINE_SEPARATOR or SEPARATORE_RECORD.
	 */
	public static final String SEP_A = " --------------------------------------------------------------------------- \n";

	public static final String SEP_B = "=============================================================================\n";

	public static final String SEP_C = "*****************************************************************************\n";

	public static final String BARRA = "|";

	/**
	 * All three markers are 6 chars wide, so the text after them lines up.
	 */
	public static final String SCARTO_FORN = "(***) ";

	public static final String SCARTO_QUE = "(**)  ";

	public static final String ANOMALIA = "(*)   ";

	public static final String TIPO_VERSIONE = "Questionari I  Invio 2006          ";

	public static final String NUMERO_VERSIONE = "1.0.0";

	public static final String DATA_VERSIONE = "   18/07/2006";

	/**
	 * NUMERO_VERSIONE with two digits per part (1.0.0 -> 01 00 00); keep the two in step.
	 */
	public static final String AREAST_NUM_VER = "010000";

	/**
	 * DATA_VERSIONE without padding or slashes, day-month-year; keep the two in step.
	 */
	public static final String AREAST_DATA_VER = "18072006";

	public static final String AREAST_FLAG_CONTROLLO = "1";

	public static final String MSG_FORNITURA_OK = "E' possibile trasmettere la Fornitura.";

	public static final String MSG_FORNITURA_NON_OK = "Non e' possibile trasmettere la Fornitura.";

	public static final String MSG_QUESTIONARIO_OK = "Il Questionario puo' essere trasmesso.";

	public static final String MSG_QUESTIONARIO_KO = "Il Questionario non puo' essere trasmesso.";

	public static final String MSG_ERRORE_GENERICO = "Si e' verificato un errore generico durante la stampa; impossibile continuare.";

	// Costanti piani di record di trasmissione
	public static final int LUNGHEZZA_RECORD = 1898; // Lunghezza totale del
														// record

	public static final int INDICE_TIPO_RECORD = 0; // tipo record 'R','U','Z'
													// ecc.

	public static final int INDICE_SPAZIO_LIBERO = 1897;

	/**
	 * 15 plus the 5 chars of CODICE_FORNITURA gives 20, where the supplier type starts. From 20 to
	 * 22 leaves that type 2 chars.
	 */
	public static final int INDICE_CODICE_FORNITURA = 15;

	public static final int INDICE_TIPO_FORNITORE = 20;

	public static final int INDICE_CODFISC_FORNITORE = 22;

	public static final char CARATTERE_RIEMPIMENTO = ' ';

	/**
	 * Always CR LF whatever the platform, unlike LINE_SEPARATOR. BufferedReaderTokenizer.readToken
	 * with this value splits such records on any system.
	 */
	public static final String SEPARATORE_RECORD = "\r\n";

	// Tipi di record
	public static final String TIPO_RECORD_Q = "Q";

	public static final String TIPO_RECORD_R = "R";

	public static final String TIPO_RECORD_U = "U";

	public static final String TIPO_RECORD_A = "A";

	public static final String TIPO_RECORD_Z = "Z";

	public static final String TIPO_RECORD_DEF = " ";

	public static final String CODE_COD_ATT_VAR = "CodAttVar";

	public static final String CODE_COD_ATT_SEC_1 = "CodAttSec1";

	public static final String CODE_COD_ATT_SEC_2 = "CodAttSec2";

	public static final String CODE_COD_ATT_SEC_3 = "CodAttSec3";

	// Indici record
	public static final int TIPO_REC_0 = 0;

	/**
	 * Each _0/_1 pair is a start and end offset. Widths: type 1, codice fiscale 16, activity code
	 * 5, progressive 2, multiples 2, questionnaire type 4. The activity, progressive and multiples
	 * fields are adjacent.
	 */
	public static final int TIPO_REC_1 = 1;

	public static final int COD_FISC_0 = 1;

	public static final int COD_FISC_1 = 17;

	public static final int COD_ATT_1 = 110;

	public static final int COD_ATT_0 = 105;

	public static final int PROG_REC_0 = 110;

	public static final int PROG_REC_1 = 112;

	public static final int NUM_MULTIPLI_0 = 112;

	public static final int NUM_MULTIPLI_1 = 114;

	public static final int TIPO_QUEST_0 = 122;

	public static final int TIPO_QUEST_1 = 126;

	// Ulteriori indici relativi alla procedura
	public static final int NUM_REC_R = 15;

	public static final int NUM_REC_U = 8;

	// Dimensione del buffer di caratteri
	public static final int charBufferSize = 512 * 1024;

	// Codici errori
	public static final int MSG_WAR_102 = 102;

	public static final int MSG_WAR_103 = 103;

	public static final int MSG_WAR_104 = 104;

	public static final int MSG_WAR_105 = 105;

	public static final int MSG_WAR_106 = 106;

	public static final int MSG_WAR_107 = 107;

	public static final int MSG_WAR_108 = 108;

	public static final int MSG_WAR_111 = 111;

	public static final int MSG_WAR_112 = 112;

	public static final int MSG_WAR_113 = 113;

	public static final int MSG_WAR_114 = 114;

	public static final int MSG_WAR_122 = 122;

	public static final int MSG_WAR_123 = 123;

	public static final int MSG_WAR_127 = 127;

	public static final int MSG_WAR_128 = 128;

	public static final int MSG_WAR_129 = 129;

	public static final int MSG_WAR_130 = 130;

	public static final int MSG_WAR_131 = 131;

	public static final int MSG_WAR_132 = 132;

	public static final int MSG_WAR_133 = 133;

	public static final int MSG_WAR_134 = 134;

	public static final int MSG_WAR_135 = 135;

	public static final int MSG_WAR_136 = 136;

	/**
	 * All codes have three digits. getLocalizedMessage writes codiceErrore unpadded, so this keeps
	 * the anomaly line at LUNGH_FILE_DGN.
	 */
	public static final int MSG_ERR_400 = 400;

	public static final int MSG_ERR_401 = 401;

	public static final int MSG_ERR_403 = 403;

	public static final int MSG_ERR_404 = 404;

	public static final int MSG_ERR_405 = 405;

	public static final int MSG_ERR_408 = 408;

	public static final int MSG_ERR_409 = 409;

	public static final int MSG_ERR_410 = 410;

	public static final int MSG_ERR_415 = 415;

	public static final int MSG_ERR_416 = 416;

	public static final int MSG_ERR_418 = 418;

	public static final int MSG_ERR_421 = 421;

	public static final int MSG_ERR_422 = 422;

	public static final int MSG_ERR_423 = 423;

	public static final int MSG_ERR_424 = 424;

	public static final int MSG_ERR_426 = 426;

	public static final int MSG_ERR_430 = 430;

	public static final int MSG_ERR_431 = 431;

	public static final int MSG_ERR_432 = 432;

	public static final int MSG_ERR_433 = 433;

	public static final int MSG_ERR_434 = 434;

	public static final int MSG_ERR_435 = 435;

	public static final int MSG_ERR_436 = 436;

	public static final int MSG_ERR_437 = 437;

	public static final int MSG_ERR_438 = 438;

	public static final int MSG_ERR_439 = 439;

	public static final int MSG_ERR_440 = 440;

	public static final int MSG_ERR_441 = 441;

	public static final int MSG_ERR_442 = 442;

	public static final int MSG_ERR_443 = 443;

	public static final int MSG_ERR_444 = 444;

	public static final int MSG_ERR_445 = 445;

	public static final int MSG_ERR_446 = 446;

	public static final int MSG_ERR_447 = 447;

	public static final int MSG_ERR_448 = 448;

	public static final int MSG_ERR_449 = 449;

	public static final int MSG_ERR_450 = 450;

	public static final int MSG_ERR_452 = 452;

	public static final int MSG_ERR_453 = 453;

	public static final int MSG_ERR_456 = 456;

	public static final int MSG_ERR_458 = 458;

	public static final int MSG_ERR_459 = 459;

	public static final int MSG_ERR_460 = 460;

	public static final int MSG_ERR_461 = 461;

	public static final int MSG_ERR_462 = 462;

	public static final int MSG_ERR_463 = 463;

	public static final int MSG_ERR_464 = 464;

	// Percorsi, separatori e nomi dei file aventi tabelle statiche.
	public static final String PERCORSO_PROGETTO = new StringBuffer("zallavo").append(
			FILE_SEPARATOR).append("aque2006_1").append(
			FILE_SEPARATOR).toString();

	public static final String TOKEN_FIELD_SEPARATOR = "*";

	public static final String FILE_CODICI_ATTIVITA = "attiv.txt";

	public static final String CODICI_ATTIVITA_INSTALLATI = "grcfile.txt";

	public static final String CODICI_CATASTALI = "cc.txt";

	public static final String TABELLA_TESTA = "testa.txt";

	// Nome del file contenente i messaggi
	public final static String FILE_ERRORI = "MessaggiTelematico.txt";
}
