package zallavo.aque2006_1.dati;

import zallavo.aque2006_1.utility.Cost;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class GestoreDati
{
  private static Vector codiciAttivitaInvioCorrente= null;
  private static Vector codiciCatastali= null;
  private static Vector codiciAttivita= null;

  /**
   * CREA IL VETTORE CON I CODICI CATASTALI
   * @throws IOException
   */
  public void caricaCodiciCatastali() throws IOException
  {
    try
    {
      codiciCatastali=leggiFile(Cost.CODICI_CATASTALI);
    }
    catch (IOException eccezione)
    {
      throw eccezione;
    }

  }
  /**
   * Estrae i codici di attivita' presenti nel file attiv.txt
   * @throws IOException
   */
  public void estraiCodiciAttivita() throws IOException
  {

    Vector vettCodAtt = null;
    String sCodiceAttivita="";
    try
    {
      vettCodAtt = leggiFile(Cost.FILE_CODICI_ATTIVITA);
    }
    catch (IOException eccezione)
    {
      throw eccezione;
    }

    int nDimensioneVettore = vettCodAtt.size();

    // Each code is the trimmed text before the first "*". An empty line, or one holding only "*",
    // makes nextToken throw NoSuchElementException.
    for (int i = 0; i < nDimensioneVettore; i++)
    {
      StringTokenizer st = new StringTokenizer((String)vettCodAtt.elementAt(i), "*");
      sCodiceAttivita = st.nextToken().trim();
      
      // The vector is created lazily, so it stays null when the file has no lines. A second call
      // appends to the codes already loaded.
      if (codiciAttivita == null)
        codiciAttivita = new Vector();

      codiciAttivita.addElement(sCodiceAttivita);
    }
  }

  /**
   * Estrae i codici di attivita' dell'invio corrente dal file grcfile.txt
   * @throws IOException
   */
  public void estraiCodiciAttivitaInvioCorrente() throws IOException
  {

    Vector vettCodAtt = null;
    String sCodiceAttivita="";
    try
    {
      vettCodAtt = leggiFile(Cost.CODICI_ATTIVITA_INSTALLATI);
    }
    catch (IOException eccezione)
    {
      throw eccezione;
    }

    int nDimensioneVettore = vettCodAtt.size();

    for (int i = 0; i < nDimensioneVettore; i++)
    {
      StringTokenizer st = new StringTokenizer((String)vettCodAtt.elementAt(i), "*");
      sCodiceAttivita = st.nextToken().trim();
      
      // As above: null when grcfile.txt is empty, and repeated calls append duplicates.
      if (codiciAttivitaInvioCorrente == null)
        codiciAttivitaInvioCorrente = new Vector();

      codiciAttivitaInvioCorrente.addElement(sCodiceAttivita);
    }
  }


  /**
   * Null until estraiCodiciAttivitaInvioCorrente has read at least one line.
   */
  public final static Vector getCodiciAttivitaInvioCorrente()
  {
  	return codiciAttivitaInvioCorrente;
  }

  public final static Vector getCodiciAttivita()
  {
  	return codiciAttivita;
  }
  public static Vector getCodiciCatastali()
  {
  	return codiciCatastali;
  }
  
  /**
   * Restituisce il codice questionario associato al codice attivita' indicato,
   * oppure null se il codice non e' presente.
   */
  public static String leggiCodAttivita(String codAtt) throws IOException{
  	  String occfile = null;
  	  Vector vettCodAtt = GestoreDati.leggiFile(Cost.CODICI_ATTIVITA_INSTALLATI);
	  if (vettCodAtt != null){
	    for (int i = 0; i < vettCodAtt.size(); i++)
	    {
	      if (!((String)vettCodAtt.elementAt(i)).trim().equals(""))
	      {
	        StringTokenizer qst = new StringTokenizer((String)vettCodAtt.elementAt(i), "*");
	        String codiceAttivita = qst.nextToken().trim();
	        qst.nextToken().trim();  // salta il secondo campo
	        String codiceQuest = qst.nextToken().trim();
		    if (codAtt.equalsIgnoreCase(codiceAttivita)){
		    	occfile = codiceQuest;
		    	return occfile;
		    }
	      }
	    }
	  return occfile;
	  }
	  return occfile;
  }
	
   /**
    * Returns every line of the named resource in file order, with spaces and empty lines kept. The
    * name resolves relative to this class's package. A missing resource throws
    * FileNotFoundException. Bytes are decoded with the platform default charset.
    */
   public static Vector leggiFile(String par_sNomeFile) throws IOException
	{                        	
		try
		{
			Vector vettoreDati=new Vector();
			String linea;
			// apre il file
			InputStream is = GestoreDati.class.getResourceAsStream(par_sNomeFile);
        	if (is == null)
		    	throw new FileNotFoundException();
			LineNumberReader lettore=new LineNumberReader(new InputStreamReader(is));
			// legge la prima riga dal file
			linea=lettore.readLine();
			// controlla se è arrivato alla fine del file
			while(true)
			{
				if(linea==null)
					break;
				// inserisce la riga letta nel vettore "vettoreDati"
				vettoreDati.addElement(linea);
				// legge la riga successiva
				linea=lettore.readLine();
			}

			lettore.close(); 

			
			return (vettoreDati);
		}
		catch (IOException eccezione)
		{
			throw eccezione;
		}
}
}
