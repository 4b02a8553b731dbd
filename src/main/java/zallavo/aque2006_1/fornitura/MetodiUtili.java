package zallavo.aque2006_1.fornitura;

import java.awt.Container;
import java.awt.Cursor;
import java.sql.Time;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe con metodi utili per la formattazione dei valori da scrivere su file.
 */
public class MetodiUtili
{

  /**
  * Aggiunge punti intermedi ad un numero per facilitarne la lettura
  */
  public static String aggiungiPunti(String num){

    // Inserts a dot every three characters from the right, e.g. "1234567" becomes "1.234.567".
    num = num.trim();
    int l = num.length();

    for (int i = l - 3; i > 0 ; i = i - 3)
    {
      num = num.substring(0, i) + "." + num.substring(i);
    }
    return num;
 }

  /**
  * ROUTINE x AGGIUNGERE ZERI ALLE STRINGHE
  */
  public static String aggiungiZeri(String par_sValore, int par_nLunghezza)
  {
    // For example, ("42", 5) gives "00042". Longer values are returned unchanged.
    while(par_sValore.length()<par_nLunghezza)
      par_sValore="0"+par_sValore;
    return par_sValore;
  }



  /**
  * Fa in modo che la s abbia lunghezza L facendo padding a sinistra di spazi
  */
  public static String allineaDestra(String s, int l)
  {
      // Longer strings are returned unchanged.
      while(s.length() < l)
	  s = " " + s;
      return s;
  }

  /**
  * Fa in modo che la s abbia lunghezza L facendo padding a destra di spazi
  */
  public static String allineaSinistra(String s, int l)
  {
      // Longer strings are returned unchanged.
      while(s.length() < l)
	  s = s + " ";
      return s;
  }

  /**
  * Cambia la forma del cursore dell'oggetto passato come parametro
  */
  public static void cambiaCursore(int tipoCursore, Container oggetto){

    oggetto.setCursor(new Cursor(tipoCursore));
  }


  /**
   * Appends to v1 in place and returns that same vector.
   */
  public static Vector concatenaVettori(Vector v1, Vector v2){

    for(int i = 0; i < v2.size(); i++)
      v1.addElement(v2.elementAt(i));
    return v1;
    }

  public static int contaSpaziOPunti(String s){

    int cont = 0;
    for (int i=0; i<s.length(); i++) {
      char c = s.charAt(i);
      if  ((c == ' ') ||(c == '.'))
        cont ++;
     }
    return cont;
  }


  public static String creaNomeFile(){

    Random r = new Random();
    long d = r.nextLong();
    String b = null;
    // Keeps at most the first 8 digits. Separate calls may return the same name.
    String m = String.valueOf(Math.abs(d));
    if (m.length() > 8 ){
      b = m.substring(0, 8);
      return b;
    }
    else
      return m;
  }



  /**
   * Metodo che converte un'istanza di java.util.Date in una stringa di caratteri nel formato gg mese aaaa
   * @param dt L'istanza di java.util.Date da convertire.
   * @return La stringa nel formato gg mese aaaa .
   */
  public final static String dataAStringa(Date dt)
  {
    DateFormat df  = new SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN);
    String ris = df.format(dt);
    return ris;
  }


  /**
   * Restituisce la data indicata seguita dall'ora corrente
   *
   * @return String
   */
  public static String dataOraComplete(Date dt){
    DateFormat df  = new SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN);
    // Appends two spaces and the current time as hh:mm:ss.
    Time tm = new Time(System.currentTimeMillis());
    String ris = df.format(dt) + "  " + tm.toString();
    return ris;
  }

  /**
   * DNM, VNM and RNM hold integers, so leading zeros are removed. Other values are only trimmed.
   */
  public String deformattaValore(String valore, SpecificheCampo sc)
  {
    if ((sc.getModelCode().equals("DNM")) || (sc.getModelCode().equals("VNM")) || (sc.getModelCode().equals("RNM")))
    {
      //   deformatta l'intero
      return ntrim(valore);
    }
    else
      return valore.trim();
  }

  /**
  * Allinea a destra il campo con zeri a sinistra
  *
  * PARAMETRO bPosizionale indica se rappresenta il file posizionale oppure no
  */
  public static String formattaValore(String valore, SpecificheCampo sc, boolean bPosizionale)
  {
      // For DNM, VNM and RNM, the value is zero-padded to the field length. Outside positional
      // output, spaces first bring the width to 11. With length 5, "42" gives "00042"
      // positionally, otherwise six spaces then "00042". Other models are right-trimmed and
      // space-padded to the field length, or to 11. Longer values are never cut.
      StringBuffer v = new StringBuffer();
      int offset = 0;
      if ((sc.getModelCode().equals("DNM")) || (sc.getModelCode().equals("VNM")) || (sc.getModelCode().equals("RNM")))
      {
        //   deformatta l'intero
        if (!valore.trim().equals(""))
          valore = MetodiUtili.ntrim(valore);
        else
          valore = valore.trim();
        if (!bPosizionale)
        {
          offset = 11 - sc.getLung();
          for (int j = offset; j > 0; j--)
            v.append(" ");
        }
        offset = sc.getLung() - valore.length();

        for (int j = 0; j < offset; j++)
            v.append("0");

          v.append(valore);
      }
      else
      {
        valore = MetodiUtili.rtrim(valore);
        if (bPosizionale)
          offset = sc.getLung() - valore.length();
        else
          offset = 11 - valore.length();

        v.append(valore);
        for (int j = offset; j > 0; j--)
            v.append(" ");
      }
      return new String(v);
  }

  /**
   * Estrae il valore contenuto nella cella indicata con "indice" relativa alle celle separate dal token "token".
   * L'indice parte da 0.
   *
   * @param riga - String
   * @param indice - int
   * @param token - String
   * @return String
   */
  public static String getElementAt(String riga, int indice, String token){

    String cella = new String();

    StringTokenizer st = new StringTokenizer(riga, token);

    // StringTokenizer skips empty cells. For example, "a**b" with "*" gives "b" at index 1.
    // Returns null for an index outside the cells.
    if ((st.countTokens() < indice + 1) || (indice < 0))
      return null;
    else{
      for (int i=0; i<indice; i++){
        st.nextToken();
      }
      return st.nextToken();
    }
  }

  /**
   * Logga l'eccezione e termina il programma.
   *
   * @param exception
   */
  public static void logEccezioni(Throwable exception)
  {
    System.out.println(" ");
    System.out.println("---- Si e' verificata una eccezione.");
    System.out.println("---- " + new java.util.Date());
    System.out.println("---- " + exception.getMessage());
    exception.printStackTrace(System.out);
    System.out.println("---- Fine ");
    System.out.println(" ");
    // System.exit ends the JVM, so callers never regain control.
    System.exit(0);
  }

  /**
   * Esegue il trim sui numeri memorizzati in una stringa
   */
  public static String ntrim(String stringa)
  {
    // Drops leading zeros and spaces, e.g. " 007" gives "7". Text that is not a number, or too
    // large for a long, is returned trimmed.
    long valore = 0;
    try
    {
      valore = Long.parseLong(stringa.trim());
    }
    catch (NumberFormatException nfe)
    {
      return stringa.trim();
    }
    return Long.toString(valore);
  }

/**
 * Esegue il trim alla destra di una stringa
*/
  public static String rtrim(String stringa)
  {
      StringBuffer strBuff = new StringBuffer(stringa);
      int j;
      // Removes only trailing spaces; tabs and other whitespace stay.
      for(j = stringa.length() - 1; j >= 0; j--)
	  if(stringa.charAt(j) == ' ')
	      strBuff.setLength(j);
	  else
	      break;
      return strBuff.toString();
  }

  /**
	* Ordina gli elementi di un vettore in ordine alfabetico.
	*/
  public static Vector sortVector(Vector toSort)
  {
	    int dim = toSort.size();
	    String temp = null;
		// The collator follows the default locale, so the order depends on host settings.
		Collator myCollator = Collator.getInstance();
		CollationKey[] keys = new CollationKey[dim];

		for(int i=0; i < dim; i++)
		    keys[i] = myCollator.getCollationKey(((String)toSort.elementAt(i)).trim());

	  for (int i = 0; i < dim - 1; i++)
	  	for (int j = i + 1; j < dim; j++)
      	if((keys[i].compareTo(keys[j])) >= 0)
	    {
        temp = (String)toSort.elementAt(i);
        toSort.setElementAt(toSort.elementAt(j),i);
        toSort.setElementAt(temp,j);
        CollationKey tempKey = keys[i];
        keys[i] = keys[j];
        keys[j] = tempKey;
      }
    return toSort;
 }


  /**
	 * Metodo che inserisce un numero di caratteri spazio nella StringBuffer. Tale numero
	 * e' dato dal parametro length.
	 * @param length Il numero di caratteri spazio da inserire in risultato.
	 * @return Il String di caratteri spazi.
	 */
  public static String space(int length)
  {
    // A negative length throws from the StringBuffer constructor.
    StringBuffer sb = new StringBuffer(length);

    for(int j = 0; j < length; j++)
       sb.append(' ');

    return new String(sb);
  }



  /**
   * Rimuove la prima virgola e il primo punto presenti nella stringa
   */
  public static String togliVirgoleOPunti(String s){
	  // Removes only the first comma and the first dot. For example, "1.234.567,8" becomes
	  // "1234.5678".
	  int sito = s.indexOf(",");

	  if(sito>-1)
		  s=s.substring(0,sito)+s.substring(sito+1,s.length());

	  sito = s.indexOf(".");

	  if(sito>-1)
		  s=s.substring(0,sito)+s.substring(sito+1,s.length());

	  return s;
  }


}
