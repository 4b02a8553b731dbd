package zallavo.aque2006_1;

import zallavo.aque2006_1.main.ControlloFornitura;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Costruisce file di fornitura e legge i .DGN per i test: i valori sono posti agli offset dei
 * tracciati di ../shared/FORMATS.md in record di 1898 caratteri.
 */
public class Fornitura {

	public static final String ATT = "74121";

	/** Record del tipo dato con i valori posti agli offset indicati (offset, valore, ...). */
	public static String record(char tipo, Object... campi) {
		char[] r = new char[1898];
		Arrays.fill(r, ' ');
		r[0] = tipo;
		r[1897] = 'A';
		for (int i = 0; i < campi.length; i += 2) {
			String valore = (String) campi[i + 1];
			valore.getChars(0, valore.length(), r, (Integer) campi[i]);
		}
		return new String(r);
	}

	public static String testa(String tipoFornitura) {
		return record('A', 15, "QU006", 20, tipoFornitura, 22, "12345670017     ");
	}

	public static String coda() {
		return record('Z');
	}

	/** Codice fiscale di persona valido nella forma, diverso per ogni lettera finale. */
	public static String cf(char c) {
		return "RSSMRA80A01H501" + c;
	}

	public static String q(String cf, String att, String quest, String flag, char tipoReddito) {
		return record('Q', 1, cf, 105, att, 119, quest, 125, flag, 360, String.valueOf(tipoReddito));
	}

	/** Record R con le caselle (codice, valore, ...) dalla colonna 111; valore allineato a destra. */
	public static String r(String cf, String att, String... caselle) {
		Object[] campi = new Object[4 + caselle.length * 2];
		campi[0] = 1;
		campi[1] = cf;
		campi[2] = 105;
		campi[3] = att;
		for (int i = 0; i < caselle.length; i += 2) {
			int off = 111 + 17 * (i / 2);
			campi[4 + i * 2] = off;
			campi[5 + i * 2] = caselle[i];
			campi[6 + i * 2] = off + 6;
			campi[7 + i * 2] = String.format("%11s", caselle[i + 1]);
		}
		return record('R', campi);
	}

	/** Posizione SG99, tipo reddito 1, con un record R delle caselle date. */
	public static String[] posizione(String cf, String... caselle) {
		return new String[] { q(cf, ATT, "SG99", "000", '1'), r(cf, ATT, caselle) };
	}

	/** Caselle di una posizione corretta. */
	public static String[] caselle(String... sostituite) {
		List<String> l = new ArrayList<>(Arrays.asList("R00101", "3", "R00301", "H501", "R00401", "1",
				"R00501", "12", "E00101", "150000"));
		for (int i = 0; i < sostituite.length; i += 2) {
			int j = l.indexOf(sostituite[i]);
			if (j < 0) {
				l.add(sostituite[i]);
				l.add(sostituite[i + 1]);
			} else
				l.set(j + 1, sostituite[i + 1]);
		}
		return l.toArray(new String[0]);
	}

	/** Una corretta, una con anomalia (codice catastale), una scartata (non numerico). */
	public static List<String> treposizioni() {
		return righe(testa("01"), posizione(cf('A'), caselle()),
				posizione(cf('B'), caselle("R00301", "Z999")),
				posizione(cf('C'), caselle("R00101", "TRE")), coda());
	}

	/** Riga di .DGN: il testo allineato a sinistra su 98 caratteri. */
	public static String riga98(String s) {
		return String.format("%-98s", s);
	}

	public static List<String> righe(Object... parti) {
		List<String> righe = new ArrayList<>();
		for (Object p : parti) {
			if (p instanceof String[])
				righe.addAll(Arrays.asList((String[]) p));
			else
				righe.add((String) p);
		}
		return righe;
	}

	/** Scrive le righe terminate da CR LF. */
	public static File scrivi(File f, List<String> righe) throws IOException {
		FileOutputStream out = new FileOutputStream(f);
		for (String r : righe)
			out.write((r + "\r\n").getBytes());
		out.close();
		return f;
	}

	public static List<String> leggi(File f) throws IOException {
		return Files.readAllLines(f.toPath());
	}

	/** Esegue il controllo su righe scritte in dir/fornitura.txt e restituisce le righe del .DGN. */
	public static List<String> controlla(File dir, List<String> righe) throws Throwable {
		File txt = scrivi(new File(dir, "fornitura.txt"), righe);
		File dgn = new File(dir, "fornitura.dgn");
		ControlloFornitura.main(new String[] { txt.getPath(), dgn.getPath() });
		return leggi(dgn);
	}

	/** Le segnalazioni del .DGN come "codice fiscale tipo codice campi". */
	public static List<String> errori(List<String> dgn) {
		List<String> e = new ArrayList<>();
		for (String r : dgn) {
			if (r.startsWith("1"))
				e.add(r.substring(1, 17) + " " + r.charAt(29) + " " + r.substring(30, 33) + " "
						+ r.substring(33).trim());
		}
		return e;
	}
}
