/*
 * Runs VerificaControllo.main on .DGN files, either produced by ControlloFornitura.main or written
 * line by line, and searches the .wri report for expected messages. Each structural fault in the
 * .DGN (wrong length, missing or repeated head and tail, bad record type) has its own message, and
 * report type "3" keeps only blocking errors.
 */
package zallavo.aque2006_1.generale;

import static org.junit.Assert.*;
import static zallavo.aque2006_1.Fornitura.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.aque2006_1.main.ControlloFornitura;

public class VerificaControlloTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	/**
	 * The cancel and autentica flags are set through static setters, so they are reset before and
	 * after each test to keep one run's settings out of the next.
	 */
	@Before
	@After
	public void azzera() {
		ControlloFornitura.setAnnulla(false);
		ControlloFornitura.setAutentica(Boolean.FALSE);
	}

	private static final String TESTA = riga98("0CQU00600");
	private static final String CODA = riga98("9" + "00000001" + "00000000" + "00000001" + "00000000");

	private static String dettaglio(int tipoErr, int codErr, String campi) {
		// The result of rigaDgn is cut to its first 98 characters, the .DGN line width these tests
		// use.
		String r = ControlloFornitura.rigaDgn(cf('A'), "SG99", ATT, "R", 0, tipoErr, codErr, campi);
		return r.substring(0, 98);
	}

	/** Stampa il .DGN fatto delle righe date e restituisce il prospetto senza gli a capo. */
	private String stampa(String tipo, String... righe) throws Throwable {
		File dgn = scrivi(new File(cartella.getRoot(), "f.dgn"), Arrays.asList(righe));
		VerificaControllo.main(new String[] { dgn.getPath(), tipo });
		// The report is written beside the .DGN with the .wri extension; dropping '\n' lets
		// contains() match a message wherever the report breaks a line.
		return new String(Files.readAllBytes(new File(cartella.getRoot(), "f.wri").toPath())).replace("\n", "");
	}

	@Test
	public void prospettoDelDiagnostico() throws Throwable {
		List<String> dgn = controlla(cartella.getRoot(), treposizioni());
		String tutto = stampa("1", dgn.toArray(new String[0]));
		assertTrue(tutto.contains("Questionario SG99 (Codice Attivita' 74121) relativo a: " + cf('B')));
		assertTrue(tutto.contains("Tipo record R : Il campo R00301 non contiene un codice catastale valido"));
		assertTrue(tutto.contains("Tipo record R : Il campo R00101 non e' numerico"));
		assertTrue(tutto.contains("Il Questionario non puo' essere trasmesso."));
		assertTrue(tutto.contains("E' possibile trasmettere la Fornitura."));
		assertTrue(tutto.contains("Totale Questionari elaborati  :  3"));
		assertTrue(tutto.contains(" scartati                     :  1"));
		assertFalse(tutto.contains("ERRORE"));

		// C's non-numeric R00101 is a type 2 line and appears, while B's R00301 is a type 3 line
		// and is left out.
		String bloccanti = stampa("3", dgn.toArray(new String[0]));
		assertTrue(bloccanti.contains("Elenco degli errori bloccanti"));
		assertFalse(bloccanti.contains("R00301"));
		assertTrue(bloccanti.contains("Il campo R00101 non e' numerico"));
	}

	@Test
	public void rifiutaUnDiagnosticoMalformato() throws Throwable {
		String riga = dettaglio(2, 401, "R00101");
		assertTrue(stampa("1", TESTA, riga.substring(1), CODA)
				.contains("presenta record di lunghezza errata alla posizione 2"));
		assertTrue(stampa("1", riga, CODA).contains("non e' relativo al controllo dei Questionari I  Invio 2006."));
		assertTrue(stampa("1", TESTA, riga, "5" + riga.substring(1), CODA)
				.contains("presenta un tipo record errato alla posizione 3"));
		assertTrue(stampa("1", TESTA, TESTA, CODA).contains("presenta piu' record di testa."));
		assertTrue(stampa("1", TESTA, CODA, riga).contains("presenta piu' record di coda."));
	}

	@Test
	public void unaRigaDiTipo5ChiudeIlQuestionario() throws Throwable {
		String b = ControlloFornitura.rigaDgn(cf('B'), "SG99", ATT, "R", 0, 3, 108, "R00301").substring(0, 98);
		String prospetto = stampa("1", TESTA, dettaglio(2, 401, "R00101"), dettaglio(5, 453, "3"), b, CODA);
		assertTrue(prospetto.contains("Il Questionario non puo' essere trasmesso."));
		assertTrue(prospetto.contains("Il Questionario puo' essere trasmesso."));
	}

	@Test
	public void riempieIMessaggi() throws Throwable {
		// Messages are filled from the '*'-separated field blocks: "2*5" becomes rows 2 to 5 and
		// R00101 is named for 401; a block-count mismatch and an unknown code 999 appear as error
		// text in the report itself.
		String prospetto = stampa("1", TESTA,
				dettaglio(2, 449, "2*5"),
				dettaglio(2, 401, "R00101*R00102"),
				dettaglio(2, 106, "D00801"),
				dettaglio(2, 999, ""),
				CODA);
		assertTrue(prospetto.contains("Sequenza dei record errata dalla riga 2 alla riga 5"));
		assertTrue(prospetto.contains("Il campo R00101 non e' numerico"));
		assertTrue(prospetto.contains("ERRORE: il numero blocchi dei campi passati e' incongruente"));
		assertTrue(prospetto.contains("ERRORE : Il codice messaggio non ha corrispondenze nel file"));
	}
}
