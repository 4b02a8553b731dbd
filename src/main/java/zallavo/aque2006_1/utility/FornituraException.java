package zallavo.aque2006_1.utility;

/**
 * Classe che rappresenta le anomalie della fornitura.
 */
public class FornituraException extends Exception
{

	/**
	 * Codice del record al cui interno si è riscontrato l'errore
	 */
	public String codiceRecord = "";

	/**
	 * Indicatore del tipo di errore
	 * <p>
	 * Valori:
	 * <li>1 - Scarto di fornitura
	 * <li>2 - Scarto di questionario
	 * <li>3 - Anomalia del questionario
	 * <li>4 - Anomalia di fornitura
	 * <li>5 - Scarto di record
	 */
	public int tipoErrore = 0;

	/**
	 * Codice dell'errore
	 */
	public int codiceErrore = 0;

	/**
	 * Sequenza dei codici dei campi interessati dall'errore
	 */
	public String codiceCampi = "";

	/**
	 * Costruttore.
	 */
	public FornituraException()
	{
	}

	/**
	 * Costruttore.
	 * 
	 * @param s
	 *            Messaggio di errore associato all'eccezione
	 */
	public FornituraException(String s)
	{
		// Leaves the other fields at their defaults. getLocalizedMessage (also used by toString)
		// then yields a record code of sixteen '0', type 0 and code 0, and does not include s.
		super(s);
	}

	/**
	 * Costruttore
	 * 
	 * @param codRec
	 *            Codice del record al cui interno si è riscontrato l'errore
	 * @param tipoErr
	 *            Indicatore del tipo di errore
	 *            <p>
	 *            Valori:
	 *            <li>1 - Scarto di fornitura
	 *            <li>2 - Scarto di questionario
	 *            <li>3 - Anomalia del questionario
	 *            <li>4 - Anomalia di fornitura
	 *            <li>5 - Scarto di record
	 * @param codErr
	 *            Codice dell'errore
	 * @param codCampi
	 *            Parte di stringa dei codici dei campi che hanno generato
	 *            l'errore
	 */
	public FornituraException(String codRec, int tipoErr, int codErr,
			String codCampi)
	{
		this.codiceRecord = codRec;
		this.tipoErrore = tipoErr;
		this.codiceErrore = codErr;
		this.codiceCampi = codCampi;
	}

	/**
	 * Builds one fixed-width anomaly line. It is 100 chars (Cost.LUNGH_FILE_DGN) only when
	 * tipoErrore has one digit and codiceErrore three. espandiRiga only pads, so inputs longer
	 * than 65 or 16 chars widen the line, and a null field throws.
	 */
	public String getLocalizedMessage()
	{
		String msg_rec = null;
		String stringa = null;

		stringa = Util.espandiRiga(codiceCampi, 65, ' ', '1');
		// Overwrites the field with the padded value. Later calls find it already 16 long and add
		// nothing.
		codiceRecord = Util.espandiRiga(codiceRecord, 16, ' ', '0');

		msg_rec = new StringBuffer("1").append(
				codiceRecord).append("          ").append("00").append(
				tipoErrore).append(codiceErrore).append(stringa)
				.append(Cost.SEPARATORE_RECORD).toString();
		// "1": Tipo di record corrispondente ad una anomalia
		// "XXXXXXXXXXXXXXXX": Stringa indicante il codice del record nel quale
		// l'anomalia si è verificata, allineata a destra su 16 caratteri
		// 10 spazi: campo libero
		// 00: prefisso fisso
		// tipoErrore: tipo di errore riscontrato (vedi Cost.TIPO_..._DGN)
		// codiceErrore: numero definente l'errore
		// stringa: codici dei campi, allineati a sinistra su 65 caratteri
		// Cost.SEPARATORE_RECORD: C/RET e LF
		return msg_rec;
	}

}
