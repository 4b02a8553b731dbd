package zallavo.aque2006_1.utility;

import java.util.Vector;

/**
 * Rappresenta la classe utilty del programma. Le parti ripetute trovano posto
 * in questa classe, come le funzioni di formattaggio testi.
 */
public class Util
{

	/**
	 * Funzione che, lavorando in maniera molto simile alla funzione
	 * word-wrapping, formatta le Stringhe passate come parametro in "riga"
	 * al fine di non scrivere quest'ultime nella pagina oltre la sua
	 * larghezza rappresentata dall'int "dove".
	 * 
	 * @param dove
	 *            larghezza o margine di taglio (oltre il quale va a capo) della
	 *            riga.
	 * @param riga
	 *            riga formattata come stringa che si vuole scrivere.
	 * @return la riga con gli a capo inseriti.
	 */
	public static String accapo(int dove, String riga)
	{
		String out = "";
		// A line that fits is returned unchanged. A null line throws.
		if (dove >= riga.length())
			out = riga;
		else
		{
			// Cuts at the last space at or before dove. The space stays at the start of the next
			// part, e.g. dove 10 and "aaaa bbbb cccc" give "aaaa bbbb\n cccc".
			int taglio = riga.lastIndexOf(' ', dove);
			if (taglio <= 0)
				taglio = dove; // nessuno spazio utile: taglia direttamente a dove
			// Recurses only while the remainder is still longer than dove.
			if ((riga.length() - taglio) > dove)
			{
				out = riga.substring(0, taglio) + "\n"
						+ accapo(dove, riga.substring(taglio, riga.length()));
			}
			else
				out = riga.substring(0, taglio) + "\n"
						+ riga.substring(taglio, riga.length());
		}
		return out;
	}

	/**
	 * Funzione che cambia l'estensione del nome di file passato.
	 * 
	 * @param nomeFile
	 *            nome del file del quale si intende cambiare l'estensione.
	 * @param nuovaEstensione
	 *            nuova estensione.
	 * @return Il nome del file con il suffisso nuovo.
	 */
	public static String cambiaEstensione(String nomeFile,
			String nuovaEstensione)
	{
		// Only the last '.' counts: "a.b.txt" with "dgn" gives "a.b.dgn", and "forn" gives
		// "forn.dgn".
		int p = nomeFile.lastIndexOf('.');

		if (p < 0)
			return nomeFile + "." + nuovaEstensione;
		else
			return nomeFile.substring(0, p) + "." + nuovaEstensione;
	}

	/**
	 * Funzione che aggiunge gli elementi di v2 al termine di quelli di v1.
	 * 
	 * @param v1
	 *            primo vettore, al quale vengono aggiunti gli elementi di v2.
	 * @param v2
	 *            secondo vettore i cui elementi sono da collocare in coda a v1.
	 * @return v1 con tutti gli elementi di v1 e di v2
	 */
	public static Vector concatenaVettori(Vector v1, Vector v2)
	{
		// Modifies and returns v1. v1 and v2 must be different vectors: v2.size() is re-read on
		// each pass, so with the same vector the loop never ends.
		for (int i = 0; i < v2.size(); i++)
			v1.addElement(v2.elementAt(i));
		return (v1);
	}
	
	/**
	 * Funzione che porta "rigaInput" alla lunghezza "numCar" aggiungendo il
	 * carattere "carScelto". Se "direz" vale '1' il riempimento è aggiunto a
	 * destra, altrimenti a sinistra di "rigaInput".
	 * 
	 * @param rigaInput
	 *            la stringa che si intende formattare nei limiti di "numCar".
	 * @param numCar
	 *            Definisce la lunghezza voluta della stringa rigaInput.
	 * @param carScelto
	 *            Carattere riempitivo.
	 * @param direz
	 *            Indica in che posizione dev'essere "rigaInput" rispetto al
	 *            carattere di riempimento specificato.
	 * @return La nuova stringa formattata nel modo indicato.
	 */
	public static String espandiRiga(String rigaInput, int numCar,
			char carScelto, char direz)
	{
		String finale = "";
		int ind = 0;
		// '1' pads on the right; any other value pads on the left, e.g. ("42", 5, '0', '0') gives
		// "00042". Input already numCar or longer is returned as is, never cut.
		if (direz == '1')
		{
			finale = rigaInput;
			while (ind < (numCar - rigaInput.length()))
			{
				finale = finale + carScelto;
				ind++;
			}
		}
		else
		{
			while (ind < (numCar - rigaInput.length()))
			{
				finale = finale + carScelto;
				ind++;
			}
			finale = finale + rigaInput;
		}
		return (finale);
	}
}
