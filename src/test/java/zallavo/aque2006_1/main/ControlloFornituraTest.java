/*
 * Runs ControlloFornitura.main end to end on supply files built by Fornitura and checks the .DGN
 * lines, the optional .dcm copy, the flag written into the supply in autentica mode, cancellation
 * mid-run, the summary, and the error codes for file and position faults. Results are read
 * afterwards from static getters and fields such as getEsito, getPercentuale and totElaborati.
 */
package zallavo.aque2006_1.main;

import static org.junit.Assert.*;
import static zallavo.aque2006_1.Fornitura.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControlloFornituraTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Before
	@After
	public void azzera() {
		ControlloFornitura.setAnnulla(false);
		ControlloFornitura.setAutentica(Boolean.FALSE);
	}

	@Test
	public void controlloScriveIlDgn() throws Throwable {
		List<String> dgn = controlla(cartella.getRoot(), treposizioni());
		// A passes and writes nothing; B gets a type 3 line, code 108 on R00301, and C a type 2
		// line, code 401 on R00101. The tail holds 3 processed and 1 in each other count.
		assertEquals(Arrays.asList(riga98("0CQU00600"),
				riga98("1" + cf('B') + "SG99" + ATT + "R003108R00301"),
				riga98("1" + cf('C') + "SG99" + ATT + "R002401R00101"),
				riga98("9" + "00000003" + "00000001" + "00000001" + "00000001")), dgn);
	}

	@Test
	public void ilDcmHaLeSolePosizioniCheRestano() throws Throwable {
		File dir = cartella.getRoot();
		// The extra R record gives A three records; the .dcm keeps A and B, whose error is type 3,
		// and drops the rejected C, so it holds head, five records and tail.
		List<String> attese = righe(testa("01"), posizione(cf('A'), caselle()), r(cf('A'), ATT, "R00101", "4"),
				posizione(cf('B'), caselle("R00301", "Z999")),
				posizione(cf('C'), caselle("R00101", "TRE")), coda());
		File txt = scrivi(new File(dir, "f.txt"), attese);
		File dcm = new File(dir, "f.dcm");
		// una seconda esecuzione sostituisce il .dcm della prima
		for (int i = 0; i < 2; i++)
			ControlloFornitura.main(new String[] { txt.getPath(), new File(dir, "f.dgn").getPath(), dcm.getPath() });
		List<String> righe = leggi(dcm);
		assertEquals(7, righe.size());
		assertEquals(attese.get(0).substring(0, 1697) + String.format("%-200s", "01000018072006") + "A", righe.get(0));
		assertEquals(attese.subList(1, 6), righe.subList(1, 6));
		assertEquals("Z" + String.format("%14s", "") + "000000002000000003", righe.get(6).substring(0, 33));

		// nessuna posizione che passa: il .dcm e' cancellato
		txt = scrivi(txt, righe(testa("01"), posizione(cf('C'), caselle("R00101", "TRE")), coda()));
		// C is the only position and is rejected, so no .dcm remains from the earlier runs.
		ControlloFornitura.main(new String[] { txt.getPath(), new File(dir, "f.dgn").getPath(), dcm.getPath() });
		assertFalse(dcm.exists());
	}

	@Test
	public void invioDirettoFleggaUnaSolaPosizione() throws Throwable {
		File dir = cartella.getRoot();
		// In autentica mode a clean run gives esito 0 and rewrites the supply file's head at
		// offset 1697 with the .dcm head text plus '1'.
		ControlloFornitura.setAutentica(Boolean.TRUE);
		File txt = scrivi(new File(dir, "f.txt"), righe(testa("01"), posizione(cf('A'), caselle()), coda()));
		ControlloFornitura.main(new String[] { txt.getPath(), new File(dir, "f.dgn").getPath() });
		assertEquals(Integer.valueOf(0), ControlloFornitura.getEsito());
		assertEquals("010000180720061", leggi(txt).get(0).substring(1697, 1712));

		// senza posizioni la fornitura e' bloccata (431): niente esito positivo ne' flag
		File vuota = scrivi(new File(dir, "v.txt"), righe(testa("01"), coda()));
		ControlloFornitura.main(new String[] { vuota.getPath(), new File(dir, "v.dgn").getPath() });
		assertEquals(Integer.valueOf(1), ControlloFornitura.getEsito());
		assertEquals(testa("01"), leggi(vuota).get(0));
		assertFalse(new File(dir, "v.txt.hash").exists());

		List<String> dgn = controlla(dir, righe(testa("01"), posizione(cf('A'), caselle()),
				posizione(cf('B'), caselle()), coda()));
		// Two positions in autentica mode give one supply-level error, type 1 code 463 with a
		// blank codice fiscale, and esito 1.
		assertEquals(Arrays.asList("                 1 463 "), errori(dgn));
		assertEquals(Integer.valueOf(1), ControlloFornitura.getEsito());
	}

	@Test(timeout = 120000)
	public void annullaNonLasciaFile() throws Throwable {
		File dir = cartella.getRoot();
		// Head, 3000 positions and tail; righe() flattens each two-record position, so the file
		// has 6002 lines.
		Object[] parti = new Object[3002];
		parti[0] = testa("01");
		for (int i = 1; i <= 3000; i++)
			parti[i] = posizione(String.format("RSSMRA80A01H%04d", i), caselle());
		parti[3001] = coda();
		File txt = scrivi(new File(dir, "f.txt"), righe(parti));
		File dgn = new File(dir, "f.dgn");
		File dcm = new File(dir, "f.dcm");
		// la percentuale resta quella dell'esecuzione precedente finche' il controllo non la
		// riporta a 10: si attende che scenda e poi che superi 50
		Thread annulla = new Thread(() -> {
			long fine = System.currentTimeMillis() + 60000;
			// Both loops give up after 60 seconds, so the cancel flag is still set if the
			// percentage never moves.
			while (ControlloFornitura.getPercentuale() > 50 && System.currentTimeMillis() < fine)
				attendi();
			while (ControlloFornitura.getPercentuale() <= 50 && System.currentTimeMillis() < fine)
				attendi();
			ControlloFornitura.setAnnulla(true);
		});
		annulla.start();
		ControlloFornitura.main(new String[] { txt.getPath(), dgn.getPath(), dcm.getPath() });
		annulla.join();
		assertTrue(ControlloFornitura.totElaborati < 3000);
		assertFalse(dgn.exists());
		assertFalse(dcm.exists());
	}

	private static void attendi() {
		// The interrupt is rethrown unchecked because the Runnable lambda cannot throw
		// InterruptedException.
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void riepilogoEPercentualePerIlProgrammaOspite() throws Throwable {
		controlla(cartella.getRoot(), treposizioni());
		// A fresh instance still reports the last run, so the summary reflects state left by main.
		assertEquals(Integer.valueOf(100), ControlloFornitura.getPercentuale());
		assertEquals("Numero Questionari elaborati 3 di cui :\n"
				+ " senza segnalazioni           :  1\n"
				+ " con segnalazioni             :  1\n"
				+ " scartati (non conformi)      :  1\n", new ControlloFornitura().restituisciRiepilogo());

		controlla(cartella.getRoot(), righe(testa("XX"), coda()));
		assertEquals("La Fornitura presenta errori bloccanti.\n\n Nessun Questionario elaborato\n",
				new ControlloFornitura().restituisciRiepilogo());
	}

	/** Il codice dell'unica segnalazione di fornitura scritta nel .DGN. */
	private String erroreFornitura(Object... parti) throws Throwable {
		List<String> e = errori(controlla(cartella.getRoot(), righe(parti)));
		assertEquals(e.toString(), 1, e.size());
		return e.get(0).substring(17).trim();
	}

	@Test
	public void erroriBloccantiDellaFornitura() throws Throwable {
		String q = posizione(cf('A'), caselle())[0];
		String r = posizione(cf('A'), caselle())[1];
		assertEquals("1 431", erroreFornitura());
		assertEquals("1 432", erroreFornitura("Q" + testa("01").substring(1), q, r, coda()));
		assertEquals("1 436", erroreFornitura(testa("01").substring(0, 1897), q, r, coda()));
		assertEquals("1 440", erroreFornitura(testa("01").replace("QU006", "QU005"), q, r, coda()));
		assertEquals("1 441", erroreFornitura(testa("0X"), q, r, coda()));
		assertEquals("1 442", erroreFornitura(testa("01").replace("12345670017", "12345670011"), q, r, coda()));
		assertEquals("1 447 2", erroreFornitura(testa("01"), q.substring(1), r, coda()));
		assertEquals("1 448 3", erroreFornitura(testa("01"), q, r.substring(0, 1897) + "B", coda()));
		assertEquals("1 453 3", erroreFornitura(testa("01"), q, "", r, coda()));
		assertEquals("1 434", erroreFornitura(testa("01"), q, r));

		// un tipo fornitura numerico non previsto e' solo un'anomalia: le posizioni si controllano
		List<String> dgn = controlla(cartella.getRoot(), righe(testa("02"), q, r, coda()));
		assertEquals(Arrays.asList("AAAAAAAAAAAAAAAA 4 136 "), errori(dgn));
		assertTrue(dgn.get(2).startsWith("9000000010000000100000000"));
	}

	@Test
	public void erroriDiPosizione() throws Throwable {
		String[] buona = posizione(cf('A'), caselle());
		List<String> e = errori(controlla(cartella.getRoot(), righe(testa("01"),
				buona[0],
				r(cf('B'), ATT, caselle()), r(cf('B'), ATT, caselle()),
				q(cf('C'), ATT, "SG99", "000", '1'), r(cf('C'), "74122", caselle()),
				q(cf('D'), ATT, "SG99", "200", '1'), r(cf('D'), ATT, caselle()),
				q(cf('E'), "74111", "SG99", "000", '1'), r(cf('E'), "74111", caselle()),
				q(cf('F'), ATT, "SK30", "000", '1'), r(cf('F'), ATT, caselle()),
				posizione(cf('G'), caselle("X00101", "1")),
				coda())));
		assertEquals(Arrays.asList(
				cf('A') + " 2 453 2",
				cf('B') + " 2 449 3*4",
				cf('C') + " 2 458 6",
				cf('D') + " 2 400 flag esonero",
				cf('E') + " 2 410 ",
				cf('F') + " 2 415 ",
				cf('G') + " 2 405 X00101"), e);
	}

	@Test
	public void controlliSuiCampi() throws Throwable {
		List<String> dgn = controlla(cartella.getRoot(), righe(testa("01"),
				posizione(cf('A'), caselle("R00101", "TRE")),
				posizione(cf('B'), caselle("R00101", "1234567890")),
				posizione(cf('C'), caselle("R00501", "13")),
				posizione(cf('D'), caselle("R00401", "2")),
				posizione(cf('E'), caselle("R00301", "Z999")),
				new String[] { record('Q', 1, cf('F'), 77, "99999", 105, ATT, 119, "SG99", 125, "000", 360, "1"),
						r(cf('F'), ATT, caselle()) },
				coda()));
		assertEquals(Arrays.asList(
				cf('A') + " 2 401 R00101",
				cf('B') + " 2 403 R00101",
				cf('C') + " 2 409 R00501",
				cf('D') + " 2 409 R00401",
				cf('E') + " 3 108 R00301",
				cf('F') + " 3 400 Codice attivita' variato"), errori(dgn));
		// Tail order is processed, clean, rejected, flagged: 6, 0, then 4 for A to D with type 2
		// errors and 2 for E and F with type 3.
		assertEquals("9" + "00000006" + "00000000" + "00000004" + "00000002", dgn.get(dgn.size() - 1).substring(0, 33));
	}

	@Test
	public void tipiDiRedditoInUnaPosizione() throws Throwable {
		String a = cf('A');
		List<String> dgn = controlla(cartella.getRoot(), righe(testa("01"),
				q(a, ATT, "SG99", "000", '1'), r(a, ATT, caselle()),
				q(a, ATT, "SG99", "000", '2'), r(a, ATT, "R00101", "3", "E00201", "9000"),
				coda()));
		assertEquals(Arrays.asList(), errori(dgn));
		assertTrue(dgn.get(1).startsWith("9000000020000000200000000"));

		dgn = controlla(cartella.getRoot(), righe(testa("01"),
				q(a, ATT, "SG99", "000", '1'), r(a, ATT, caselle()),
				q(a, ATT, "SG99", "000", '1'), r(a, ATT, caselle()),
				coda()));
		assertEquals(Arrays.asList(a + " 2 449 2*5"), errori(dgn));
		assertTrue(dgn.get(2).startsWith("9000000020000000000000002"));
	}
}
