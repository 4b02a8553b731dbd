package zallavo.aque2006_1.generale;

import zallavo.aque2006_1.dati.GestoreDati;
import zallavo.aque2006_1.utility.Cost;
import zallavo.aque2006_1.utility.Util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

//**********************************************************************
//CLASSE PER LA STAMPA DEI DIAGNOSTICI
//**********************************************************************
//
//
/**
 * <p>
 * Applicazione AQUE2006 - Verifica Controllo
 * </p>
In questa classe sono implementate le funzioni di stampa del diagnostico relativo al file di controllo.<br>
Per una descrizione di tali funzioni si faccia riferimento ai commenti nel codice sottostante.<br><br>

 */

public class VerificaControllo {

	// Handle del file di lettura
	static FileInputStream fileInput = null;

	// Handle del file di stampa
	static FileOutputStream fileStampa = null;

	// Contatori
	static int totElaborati = 0;

	static int totCorretti = 0;

	static int totScartati = 0;

	static int totAnomalie = 0;

	static int ScartoFornitura = 0;

	static int AnomalieFornitura = 0;

	// Variabili
	static String fileDiag = "";

	static int lungFile = 0;

	// Assegnamento di un nuovo oggetto di tipo vector per memorizzare
	// listaMessaggi letta dal file
	private static Vector vettoreMessaggi = null;

	/**
	Apertura del file di stampa
	@param nomeFile String
	@throws Throwable
	 */
	//*****************************************************************************
	//
	// APERTURA FILE DI STAMPA DIAGNOSTICI
	//
	//*****************************************************************************
	//
	// Il file di stampa ha il nome del file di input con estensione "wri".
	private void apriStampa(String nomeFile) throws Throwable {

		String nomeFileNew = "";

		nomeFileNew = Util.cambiaEstensione(nomeFile, "wri");

		// Apertura del file di stampa
		try {
			// Creates or truncates the print file. It stays open in the static fileStampa until
			// main closes it, and every writeRow depends on it.
			fileStampa = new FileOutputStream(nomeFileNew);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Throwable e) {
			throw e;
		}
	} // End apriStampa;

	/**
	Decodifica dell'errore<br><br>
	@param tipoErr int
	@param codErr int
	@param campi String
	@return String
	@throws IOException
	 *//*
	*****************************************************************************
	 *
	 * DECODIFICA DELL'ERRORE
	 *
	 ****************************************************************************
	 *
	 *************************************************************************
	 * La routine provvede a comporre il messaggio d'errore come viene stampato
	 * nel diagnostico, cercando il codice errore nel file dei messaggi.
	 *
	 * All'interno del messaggio i campi dinamici da sostituire sono indicati
	 * dai token ##, @@ e && (in quest'ordine).
	 *
	 * I campi dinamici da passare devono essere separati tra loro con un *
	 * asterisco.
	 *
	 *************************************************************************
	 *
	 * Restituisce :
	 *
	 * Sia che l'errore finale abbia campi dinamici o no , restituisce un stringa
	 * con l'errore composto a seconda dei casi .
	 *
	 * Restituisce : "ERRORE : <descrizione dell'errore>" se il codice messaggio
	 * non e' presente nel file
	 *
	 * Restituisce : "ERRORE: <descrizione dell'errore>" se i campi passati sono
	 * meno dei token presenti nel messaggio
	 *************************************************************************/
	private String decodificaErr(int tipoErr, int codErr, String campi)
			throws IOException {
		int indexT1 = 0;

		int indexT2 = 0;

		int indexT3 = 0;

		int num_blocchi = 0;

		int codiceMessaggio = 0;

		String result = "";

		final String TOKEN_1 = "##";

		final String TOKEN_2 = "@@";

		final String TOKEN_3 = "&&";

		String messaggio = "";

		// The messages file is read again on every call, so each printed diagnostic rereads it.
		vettoreMessaggi = GestoreDati.leggiFile(Cost.FILE_ERRORI);

		// Each line holds a numeric code in its first three characters and the text from index 6
		// on. A line that does not start with three digits, or is shorter than six characters,
		// makes parseInt or substring throw. The first matching line wins.
		for (int j = 0; j < vettoreMessaggi.size(); j++) {
			// ------------------------------------------------------------------------------
			// RECUPERARE IL CODICE DEL MESSAGGIO. I PRIMI 3 CARATTERI IDENTIFICANO
			// IL CODICE
			// ------------------------------------------------------------------------------
			codiceMessaggio = Integer
					.parseInt(((String) vettoreMessaggi.elementAt(j))
							.substring(0, 3));
			// Verificare se il codice e' uguale a quello passato.
			if (codiceMessaggio == codErr) {
				// -----------------------------------------------------------
				// estrapolare il testo del messaggio
				// ---------------------------------------------------------
				messaggio = ((String) vettoreMessaggi.elementAt(j))
						.substring(6);
				break;
			}
		}
		// An empty text after index 6 is handled the same way as a missing code.
		if (messaggio.equals(""))
			return "ERRORE : Il codice messaggio non ha corrispondenze nel file";
		// With no fields, the text is returned with its tokens left in place.
		if ((campi.trim()).length() == 0)
			return messaggio;
		// Fields are separated by '*'. StringTokenizer drops empty pieces and trim removes
		// padding, so "A12**B7   " gives the fields "A12" and "B7".
		StringTokenizer st = new StringTokenizer(campi.trim(), "*");
		num_blocchi = st.countTokens();
		String[] lista_campi = new String[num_blocchi];
		int i = 0;
		while (st.hasMoreTokens()) {
			lista_campi[i] = st.nextToken();
			i++;
		}
		int cont = 0;
		// Only the first occurrence of each token counts. The tokens must appear in the text in
		// the order ##, @@, &&, otherwise the substring bounds below are reversed and throw.
		indexT1 = messaggio.indexOf(TOKEN_1);
		cont = (indexT1 != -1) ? cont + 1 : cont;
		indexT2 = messaggio.indexOf(TOKEN_2);
		cont = (indexT2 != -1) ? cont + 1 : cont;
		indexT3 = messaggio.indexOf(TOKEN_3);
		cont = (indexT3 != -1) ? cont + 1 : cont;
		if (cont != num_blocchi) {
			// When there are more fields than tokens, the extra fields are ignored.
			if (cont < num_blocchi) {
				// si sostituiscono comunque i token presenti, ignorando i campi in eccesso
				if (indexT1 != -1) {
					result = messaggio.substring(0, indexT1) + lista_campi[0];
					if (indexT2 != -1) {
						result += messaggio.substring(indexT1
								+ TOKEN_1.length(), indexT2)
								+ lista_campi[1];
						if (indexT3 != -1) {
							result += messaggio.substring(indexT2
									+ TOKEN_2.length(), indexT3)
									+ lista_campi[2];
							result += messaggio.substring(indexT3
									+ TOKEN_3.length());
						} else
							result += messaggio.substring(indexT2
									+ TOKEN_2.length());
					} else
						result += messaggio
								.substring(indexT1 + TOKEN_1.length());
				} else
					return messaggio;
			} else {
				// When there are fewer fields than tokens, an error text is returned instead of
				// the message.
				if (cont > num_blocchi)
					return "ERRORE: il numero blocchi dei campi passati e' incongruente con il numero dei token presenti nel messaggio";
			}
		}
		// Substitution is chained: @@ is filled only if ## is present, and && only if @@ is too. A
		// text holding only @@ therefore comes back unchanged. Example: "Campo ## errato: @@" with
		// fields "X1*5" gives "Campo X1 errato: 5".
		if (indexT1 != -1) {
			result = messaggio.substring(0, indexT1) + lista_campi[0];
			if (indexT2 != -1) {
				result += messaggio.substring(indexT1 + TOKEN_1.length(),
						indexT2)
						+ lista_campi[1];
				if (indexT3 != -1) {
					result += messaggio.substring(indexT2 + TOKEN_2.length(),
							indexT3)
							+ lista_campi[2];
					result += messaggio.substring(indexT3 + TOKEN_3.length());
				} else
					result += messaggio.substring(indexT2 + TOKEN_2.length());
			} else
				result += messaggio.substring(indexT1 + TOKEN_1.length());
		} else
			return messaggio;
		return result;
	} // End decodificaErr

	/**
	Stampa intestazione Questionario
	@param codice_rec String
	@param codice_que String
	@param codice_att String
	@throws IOException
	 *//*
	*****************************************************************************
	 *
	 * STAMPA INTESTAZIONE QUESTIONARIO
	 *
	 ****************************************************************************
	 */
	private void intestazioneQuestionario(String codice_rec, String codice_que,
			String codice_att) throws IOException {
		String stringa = null;

		try {
			stringa = "Questionario " + codice_que.toUpperCase()
					+ " (Codice Attivita' " + codice_att + ") relativo a: "
					+ codice_rec.toUpperCase() + "\n\n";
			writeRow(stringa);
		} catch (IOException e) {
			throw e;
		}
	} // End intestazioneQuestionario

	/**
	 Metodo Main<br><br>
	 * E' il main della classe utilizzata per la generazione del diagnostico.
	 <br>
	 @param args[] String (0 = file diagnostico, 1 = tipo)
	 @throws Throwable
	 */
	//*****************************************************************************
	//
	// MAIN
	//
	//*****************************************************************************
	public static void main(String[] args) throws Throwable {
		BufferedReader in = null;

		String appoStr = null;

		String riga = null;

		// fileDiag must be set before testataIntestazione runs, because that method prints it.
		fileDiag = args[0];

		// tipo holds the first character of args[1], '1' or '3'. Missing arguments throw before any
		// file is opened.
		int tipo = args[1].charAt(0);

		// **********************************************************************
		// FASE 1
		// **********************************************************************
		// PROGRAMMARE L'INTESTAZIONE

		VerificaControllo miaVerifica = new VerificaControllo();

		// All counters are static, so they are reset here so that every run of main starts from
		// zero.
		totElaborati = 0;

		totCorretti = 0;

		totScartati = 0;

		totAnomalie = 0;

		ScartoFornitura = 0;

		AnomalieFornitura = 0;

		try {
			// The print file is opened and the header written before the input is opened. A
			// missing input therefore still leaves a print file that explains the failure.
			miaVerifica.apriStampa(fileDiag);
			miaVerifica.testataIntestazione(tipo);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// **********************************************************************
		// APERTURA DEL FILE DI INPUT
		// ********************************************************************
		try {
			fileInput = new FileInputStream(fileDiag);
			InputStreamReader diagStream = new InputStreamReader(fileInput);
			in = new BufferedReader(diagStream);
		} catch (FileNotFoundException e) {
			// fileInput is still null if its constructor failed, which is why it is checked before
			// closing.
			appoStr = "Il file di input " + fileDiag.trim() + " non e' stato trovato.\n";
			miaVerifica.writeRow(appoStr);
			fileStampa.close();
			if (fileInput != null) {
				fileInput.close();
			}
			e.printStackTrace();
			return;
		} catch (IOException e) {
			appoStr = "Errore nell'apertura del file di input " + fileDiag.trim() + ".\n";
			miaVerifica.writeRow(appoStr);
			fileStampa.close();
			if (fileInput != null) {
				fileInput.close();
			}
			e.printStackTrace();
			return;
		} catch (Throwable e) {
			// Other failures are rethrown without writing a message to the print file.
			fileStampa.close();
			if (fileInput != null) {
				fileInput.close();
			}
			e.printStackTrace();
			throw e;
		}

		Vector record = new Vector();

		int cont = 0;

		String tipo_rec = null;

		String codice_rec = null;

		String codice_que = null;

		String codice_att = null;

		String tipo_rec_que = null;

		int prog_rec_que = 0;

		int tipo_err = 0;

		int codice_err = 0;

		String cod_campo = null;

		int old_tipo_err = 0;

		int err_fornitura = 0;

		int err_questionario = 0;

		String old_codice_rec = null;

		String old_codice_que = null;

		String old_codice_att = null;

		boolean scarto_fornitura = false;

		boolean scarto_questionario = false;

		boolean anomalia_questionario = false;

		boolean anomalia_fornitura = false;

		boolean scarto_record = false;

		try {

			// **********************************************************************
			// FASE 2 - ELABORARE IL FILE
			// ********************************************************************
			//
			// CONTROLLO DEL FILE
			//
			// Leggo tutto il file per segnalare eventuali errori.
			while ((riga = in.readLine()) != null) {
				// The whole file is read and checked before any diagnostic is printed, so a
				// structural error stops the run with only the header and one message in the print
				// file. Here cont is 1-based, so the reported position equals the line number.
				cont++;
				// Every line must be exactly 98 characters. This keeps every substring below,
				// which reaches up to index 98, in bounds.
				if (riga.length() != 98) {
					appoStr = "Il file " + fileDiag.trim()
					+ " presenta record di lunghezza errata alla posizione " + cont + "\n";
					miaVerifica.writeRow(appoStr);
					fileStampa.close();
					fileInput.close();
					return;
				}
				// The first line must start with "0CQU006", so a header record is always first.
				if (cont == 1 && !riga.substring(0, 7).equals(Cost.CODICE_DGN)) {
					appoStr = "Il file " + fileDiag.trim()
					+ " non e' relativo al controllo dei "
					+ Cost.TIPO_VERSIONE.trim() + ".\n";
					miaVerifica.writeRow(appoStr);
					fileStampa.close();
					fileInput.close();
					return;
				}
				// Inserisco la riga in oggetto elemento del vettore "record"
				record.addElement(riga);
			}

			// Verifico i tipi record, l'unicita' del record di testa e la
			// posizione del record di coda.
			riga = null;
			// Here cont is 0-based, so the reported position is cont + 1, the line number.
			// Only types 0, 1 and 9 are accepted. A 0 anywhere but first, or a 9 anywhere but
			// last, stops the run. A file without a type 9 line passes but prints no summary.
			for (cont = 0; cont < record.size(); cont++) {
				// Prendo il tipo record
				tipo_rec = record.elementAt(cont).toString().substring(0, 1);
				if (!tipo_rec.equals("0") && !tipo_rec.equals("1")
						&& !tipo_rec.equals("9")) {
					appoStr = "Il file " + fileDiag.trim()
					+ " presenta un tipo record errato alla posizione "
					+ (cont + 1) + "\n";
					miaVerifica.writeRow(appoStr);
					fileStampa.close();
					fileInput.close();
					return;
				}
				if (tipo_rec.equals("0") && cont != 0) {
					appoStr = "Il file " + fileDiag.trim()
					+ " presenta piu' record di testa. \n";
					miaVerifica.writeRow(appoStr);
					fileStampa.close();
					fileInput.close();
					return;
				}
				if (tipo_rec.equals("9") && cont < record.size() - 1) {
					appoStr = "Il file " + fileDiag.trim()
					+ " presenta piu' record di coda. \n";
					miaVerifica.writeRow(appoStr);
					fileStampa.close();
					fileInput.close();
					return;
				}
			}

			// **********************************************************************
			// FASE 3 - STAMPA DEI DIAGNOSTICI LEGGENDO I RECORD DAL VETTORE,
			// NON DAL FILE
			// **********************************************************************
			riga = null;
			for (cont = 0; cont < record.size(); cont++) {
				riga = record.elementAt(cont).toString();

				// Legge il tipo record
				tipo_rec = riga.substring(0, 1);
				if (tipo_rec.equals("1")) {
					// Con tipo = '3' non si stampano le segnalazioni
					// di anomalia (tipo errore 3 o 4).
					if (!(tipo == '3' && ((Integer.parseInt(riga.substring(29,
							30)) == 3) || (Integer.parseInt(riga.substring(29,
									30)) == 4)))) {

						// Detail layout: 1-16 codice_rec, 17-20 questionnaire, 21-25 activity, 26
						// record kind, 27-28 progressive, 29 error type, 30-32 error code, 33-97
						// '*'-separated fields for decodificaErr.
						codice_rec = riga.substring(1, 17);
						codice_que = riga.substring(17, 21);
						codice_att = riga.substring(21, 26);
						tipo_rec_que = riga.substring(26, 27);
						prog_rec_que = Integer.parseInt(riga.substring(27, 29));
						tipo_err = Integer.parseInt(riga.substring(29, 30));
						codice_err = Integer.parseInt(riga.substring(30, 33));
						cod_campo = riga.substring(33, 98);

						if (tipo_err == 1) {

							if (!scarto_fornitura) {
								scarto_fornitura = true;
							}

							// Type 1 rejects the whole supply and is counted.
							ScartoFornitura++;

							miaVerifica.stampaErr(tipo_rec_que, prog_rec_que,
									tipo_err, codice_err, cod_campo);

						} else if (tipo_err == 4) {

							if (!anomalia_fornitura) {
								anomalia_fornitura = true;
							}

							// Type 4 only marks that supply anomalies exist, so the summary shows
							// 1, not how many there were.
							AnomalieFornitura = 1;

							miaVerifica.stampaErr(tipo_rec_que, prog_rec_que,
									tipo_err, codice_err, cod_campo);

						} else if (tipo_err == 5) {

							// If a questionnaire block is open (the last printed detail was type 2
							// or 3), its summary is printed before this type 5 line and its flags
							// are reset.
							if (old_tipo_err == 2 || old_tipo_err == 3) {

								miaVerifica.riepilogoQuestionario(
										scarto_questionario,
										anomalia_questionario);

								appoStr = Cost.SEP_B;
								miaVerifica.writeRow(appoStr);

								scarto_questionario = false;

								anomalia_questionario = false;
							}

							if (!scarto_record) {
								scarto_record = true;

							}

							miaVerifica.stampaErr(tipo_rec_que, prog_rec_que,
									tipo_err, codice_err, cod_campo);

							// Codes 449 and 460 print a "cannot be transmitted" summary at once.
							if (codice_err == 449 || codice_err == 460) {

								miaVerifica.riepilogoQuestionario(true, false);
								appoStr = Cost.SEP_B;
								miaVerifica.writeRow(appoStr);
							}

						} else if (tipo_err == 2 || tipo_err == 3) {

							// Per i questionari ...
							if (!codice_rec.equals(old_codice_rec)
									|| !codice_que.equals(old_codice_que)
									|| !codice_att.equals(old_codice_att)) {

								// A change in any of the three codes starts a new block. The
								// previous block gets its summary, and the flags are reset, only
								// when the last printed detail was type 2 or 3.
								if (old_tipo_err == 2 || old_tipo_err == 3) {

									miaVerifica
											.riepilogoQuestionario(
													scarto_questionario,
													anomalia_questionario);

									appoStr = Cost.SEP_B;
									miaVerifica.writeRow(appoStr);

									scarto_questionario = false;

									anomalia_questionario = false;

								}

								// "sg54" (trimmed, any case) is printed with an "E" prefix; other
								// codes are printed as read.
								if (codice_que.trim().equalsIgnoreCase("sg54")) {
									miaVerifica.intestazioneQuestionario(
											codice_rec, "E" + codice_que,
											codice_att);
								} else {
									miaVerifica.intestazioneQuestionario(
											codice_rec, codice_que, codice_att);
								}

							}

							// Type 2 rejects the questionnaire, while type 3 is a minor anomaly.
							// Only the reject flag changes the summary text.
							if (tipo_err == 2 && !scarto_questionario) {
								scarto_questionario = true;
							}

							if (tipo_err == 3 && !anomalia_questionario) {
								anomalia_questionario = true;
							}

							miaVerifica.stampaErr(tipo_rec_que, prog_rec_que,
									tipo_err, codice_err, cod_campo);
						}

						// These track the last printed detail of any type. They drive both the
						// block-change test and whether a summary is still pending.
						old_codice_rec = codice_rec;
						old_codice_que = codice_que;
						old_codice_att = codice_att;
						old_tipo_err = tipo_err;

					}
				}

				if (tipo_rec.equals("9")) {

					// Closes the last open questionnaire block before the totals.
					if (old_tipo_err == 2 || old_tipo_err == 3) {

						miaVerifica.riepilogoQuestionario(scarto_questionario,
								anomalia_questionario);

						appoStr = Cost.SEP_B + "\n";
						miaVerifica.writeRow(appoStr);
					}

					// The totals are four 8-digit fields at 1-8, 9-16, 17-24 and 25-32. A
					// non-digit reaches the generic Throwable branch.
					totElaborati = Integer.parseInt(riga.substring(1, 9));
					totCorretti = Integer.parseInt(riga.substring(9, 17));
					totScartati = Integer.parseInt(riga.substring(17, 25));
					totAnomalie = Integer.parseInt(riga.substring(25, 33));

					// The supply cannot be sent if any type 1 error was printed, or if every
					// questionnaire was rejected. With 0 processed and 0 rejected the counts are
					// equal, so a file with no questionnaires is also reported as not
					// transmittable.
					if (scarto_fornitura || totScartati == totElaborati) {
						appoStr = "\n\n" + Cost.MSG_FORNITURA_NON_OK;
					} else {
						appoStr = "\n\n" + Cost.MSG_FORNITURA_OK;
					}

					miaVerifica.writeRow(appoStr);

					miaVerifica.testataRiepilogo();
				}
			}

			// **********************************************************************
			// FASE 4 - CHIUSURA DEL FILE
			// **********************************************************************
			fileStampa.close();
			fileInput.close();

		} catch (IOException e) {
			// **********************************************************************
			// GESTIONE DEGLI ERRORI DI LETTURA E SCRITTURA
			// **********************************************************************
			e.printStackTrace();
			// Nothing is written to the print file on this path; only the stack trace is printed.
			e.printStackTrace();
			return;

		} catch (Throwable t) {
			// **********************************************************************
			// GESTIONE DI ERRORI FATALI OCCORSI DURANTE ALL'ELABORAZIONE
			// **********************************************************************
			appoStr = Cost.MSG_ERRORE_GENERICO;
			// Parse and bounds errors from the columns above land here and leave this generic
			// message.
			miaVerifica.writeRow(appoStr);
			fileStampa.close();
			fileInput.close();
			t.printStackTrace();
			return;
		}

	} // End main

	/**
	Stampa riepilogo Questionario
	@param flagScarto boolean
	@param flagAnomalie boolean
	@throws IOException 
	 *//*
	*****************************************************************************
	 *
	 * STAMPA RIEPILOGO QUESTIONARIO
	 *
	 ****************************************************************************
	 */
	private void riepilogoQuestionario(boolean flagScarto, boolean flagAnomalie)
	throws IOException {
		String stringa = null;

		try {
			// Only flagScarto decides the text; anomalies alone still allow transmission.
			if (flagScarto) {
				stringa = "\n" + Cost.MSG_QUESTIONARIO_KO + "\n";
			} else {
				stringa = "\n" + Cost.MSG_QUESTIONARIO_OK + "\n";
			}
			writeRow(stringa);
		} catch (IOException e) {
			throw e;
		}

	} // End riepilogoQuestionario

	/**
	 Stampa Errore<br><br>
	 @param tipo_rec_que String
	 @param prog_rec_que int
	 @param tipoErr int
	 @param codErr int
	 @param campiErr String
	 @throws IOException 
	 */
	//*****************************************************************************
	//
	// STAMPA ERRORE
	//
	//*****************************************************************************
	private void stampaErr(String tipo_rec_que, int prog_rec_que, int tipoErr,
			int codErr, String campiErr) throws IOException {

		String msgErrore = null;
		// -----------------------------------------------------------------------
		// Decodifico il messaggio d'errore
		// -----------------------------------------------------------------------
		try {
			msgErrore = decodificaErr(tipoErr, codErr, campiErr);

			// R and U records show the progressive only when it is above 0. Q records never show
			// it, and any other kind gets no prefix.
			if (tipo_rec_que.equals("R") || tipo_rec_que.equals("U")) {
				if (prog_rec_que > 0) {
					msgErrore = "Tipo record " + tipo_rec_que
							+ " - Progressivo " + String.valueOf(prog_rec_que)
							+ " : " + msgErrore;
				} else {
					msgErrore = "Tipo record " + tipo_rec_que + " : "
							+ msgErrore;
				}
			} else if (tipo_rec_que.equals("Q")) {
				msgErrore = "Tipo record " + tipo_rec_que + " : " + msgErrore;
			}

			// The markers follow the legend in the header: 1 gives (***), 2 and 5 give (**), 3 and
			// 4 give (*). Any other type prints nothing, even though the message was decoded.
			if (tipoErr == 1) {
				writeRow(Cost.SCARTO_FORN + "\n");
				writeRow(msgErrore + "\n\n");
			}
			if (tipoErr == 2) {
				writeRow(Cost.SCARTO_QUE + "\n");
				writeRow(msgErrore + "\n\n");
			}
			if (tipoErr == 3) {
				writeRow(Cost.ANOMALIA + "\n");
				writeRow(msgErrore + "\n\n");
			}
			if (tipoErr == 4) {
				writeRow(Cost.ANOMALIA + "\n");
				writeRow(msgErrore + "\n\n");
			}
			if (tipoErr == 5) {
				writeRow(Cost.SCARTO_QUE + "\n");
				writeRow(msgErrore + "\n\n");
			}

		} catch (IOException e) {
			throw e;
		}

	} // End stampaErr

	/**
	Programmazione testata intestazione<br><br>
	@param tipo_intestazione int
	@throws IOException 
	 *//*
	*****************************************************************************
	 *
	 * PROGRAMMAZIONE TESTATA INTESTAZIONE
	 *
	 ****************************************************************************
	 */
	private void testataIntestazione(int tipo_intestazione) throws IOException {

		String stringa = null;

		int gg = 0;

		int mm = 0;

		int aa = 0;

		Calendar data = Calendar.getInstance();

		gg = data.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH is zero-based, hence the +1. Day and month are printed without zero
		// padding.
		mm = data.get(Calendar.MONTH) + 1;

		aa = data.get(Calendar.YEAR);

		String dataScritta = new StringBuffer("Data : ").append(gg).append("/")
		.append(mm).append("/").append(aa).toString();

		try {
			stringa = "\n"
				+ Util.espandiRiga(dataScritta, 69, ' ', '0') + "\n";
			writeRow(stringa);

			stringa = "Studi di Settore" + " - "
				+ Cost.TIPO_VERSIONE.trim() + " \n";
			writeRow(stringa);

			stringa = "Procedura di controllo dei " + "Questionari" + " \n";
			writeRow(stringa);

			stringa = "Versione " + Cost.NUMERO_VERSIONE.trim()
			+ " del " + Cost.DATA_VERSIONE.trim() + " \n\n\n";
			writeRow(stringa);

			// '1' announces the full listing. Any other value, including '3', announces
			// blocking errors only, matching the filter in main.
			if (tipo_intestazione == '1') {
				stringa = "Elenco completo dei diagnostici relativi alla procedura di controllo del file:\n";

			} else {
				stringa = "Elenco degli errori bloccanti relativi alla procedura di controllo del file:\n";
			}

			writeRow(stringa);

			stringa = "<<" + fileDiag + ">> \n\n\n";
			writeRow(stringa);

			stringa = Cost.SEP_A;
			writeRow(stringa);

			stringa = "|                       --Descrizione degli Errori--                        |\n";
			writeRow(stringa);

			stringa = "|                                                                           |\n";
			writeRow(stringa);

			stringa = "|(***) Errore che determina lo scarto dell'intera Fornitura                 |\n";
			writeRow(stringa);

			stringa = "|(**)  Errore che determina lo scarto del singolo Questionario o della      |\n";
			writeRow(stringa);

			stringa = "|      Sequenza dei Record necessari all'identificazione dello stesso       |\n";
			writeRow(stringa);

			stringa = "|(*)   Segnalazione di anomalia di entita' minore rispetto alle precedenti  |\n";
			writeRow(stringa);

			stringa = "|      che non comporta lo scarto della Fornitura o del Questionario        |\n";
			writeRow(stringa);

			stringa = "|                                                                           |\n";
			writeRow(stringa);

			stringa = "| L'individuazione dei campi segnalati puo' avvenire in alternativa :       |\n";
			writeRow(stringa);

			stringa = "|                                                                           |\n";
			writeRow(stringa);

			stringa = "|     - con una descrizione puntuale del campo (ad esempio per i dati       |\n";
			writeRow(stringa);

			stringa = "|       anagrafici del contribuente)                                        |\n";
			writeRow(stringa);

			stringa = "|     - con l'indicazione del codice del campo                              |\n";
			writeRow(stringa);

			stringa = "|                                                                           |\n";
			writeRow(stringa);

			stringa = Cost.SEP_A + "\n\n";
			writeRow(stringa);

		} catch (IOException e) {
			throw e;
		}
	} // End testataIntestazione

	// Programmazione testata riepilogo
	private void testataRiepilogo() throws IOException {
		String stringa = null;

		try {
			stringa = "\n\n";
			writeRow(stringa);

			stringa = Cost.SEP_C;
			writeRow(stringa);

			stringa = "*                                 RIEPILOGO                                 *\n";
			writeRow(stringa);

			stringa = Cost.SEP_C;
			writeRow(stringa);

			stringa = "Errori bloccanti relativi alla Fornitura       :  "
				+ String.valueOf(ScartoFornitura) + "\n";
			writeRow(stringa);

			stringa = "Anomalie non bloccanti relative alla Fornitura :  "
				+ String.valueOf(AnomalieFornitura) + "\n\n";
			writeRow(stringa);

			stringa = "Totale Questionari elaborati  :  "
				+ String.valueOf(totElaborati) + "\n";
			writeRow(stringa);

			// The breakdown is printed only when at least one questionnaire was processed.
			if (totElaborati > 0) {
				stringa = "di cui: \n";
				writeRow(stringa);

				stringa = " senza segnalazioni           :  "
					+ String.valueOf(totCorretti) + "\n";
				writeRow(stringa);

				stringa = " con segnalazioni di anomalia :  "
					+ String.valueOf(totAnomalie) + "\n";
				writeRow(stringa);

				stringa = " scartati                     :  "
					+ String.valueOf(totScartati) + "\n";
				writeRow(stringa);
			}

			stringa = Cost.SEP_C;
			writeRow(stringa);
		} catch (IOException e) {
			throw e;
		}

	} // End testataRiepilogo

	/**
	 Stampa una riga<br><br>
	 @param riga String
	 @throws IOException 
	 */
	//*****************************************************************************
	//
	// SCRIVI RIGA, AUTOMATICO CON A CAPO
	//
	// Scrive la riga nel file di stampa, con a capo automatico a 78 caratteri.
	//
	//*****************************************************************************
	//
	private void writeRow(String riga) throws IOException {
		String row = null;

		try {
			// Routine di a capo automatico.
			row = Util.accapo(Cost.larghezzaPagina, riga);

			// getBytes uses the platform default charset, so the bytes written depend on the JVM
			// settings.
			fileStampa.write(row.getBytes());

		} catch (IOException e) {
			throw e;
		}
	} // End writeRow

} // End VerificaControllo
