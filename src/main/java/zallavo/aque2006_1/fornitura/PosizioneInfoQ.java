package zallavo.aque2006_1.fornitura;

import zallavo.aque2006_1.controllofornitura.ControlloPosizione;

import java.util.Hashtable;
import java.util.Vector;

/** Classe base per tutti i tipi di posizione
 *
 */
public class PosizioneInfoQ implements Cloneable {

	
	/** Contiene il codfisc e il tiporedd del questionario */
	protected ChiavePosizione chiavePos;
	protected String codAtt;
	protected String codQuest;
	/** Numero della posizione */
	protected int nNumPos;
	/**
	 * null means no errors were recorded.
	 */
	protected Vector lstErr;
	protected boolean bAnomalie;
	/**
	 * Starts true and is only ever set to false by checks. Only a reload resets it.
	 */
	protected boolean bConforme;
	
	private final static String MSG_NESSUNA_ANOMALIA = "Nessuna anomalia riscontrata";
	private final static String MSG_QUESTIONARIO_ESISTENTE = "(*) La posizione non puo' essere memorizzata perche' una posizione con la stessa chiave e' gia' presente su base informativa locale";
	private final static String MSG_QUESTIONARIO_NON_CONFORME = "(*) Posizione non conforme alle specifiche";
	private final static String MSG_MEMORIZZAZIONE_OK = "(*) Posizione memorizzata con successo";
	private final static String MSG_QUESTIONARIO_CON_ANOMALIE = "(*) Il questionario presenta anomalie";
	
	public PosizioneInfoQ() {
		initialize();
	}
	
	public PosizioneInfoQ(ChiavePosizione chiavePos, String codAtt, String codQuest, int nNumPos) {
		
		initialize();
		this.chiavePos = chiavePos;
		this.codAtt = codAtt;
		this.codQuest = codQuest;
		this.nNumPos = nNumPos;
	}
	
	/**
	 * Aggiunge gli errori passati alla lista degli errori della posizione
	 */
	public void addErrori(Vector errori) {
		
		// A null list is ignored. The target list is created only when there is something to add.
		if (errori != null) {
			if (lstErr == null)
				lstErr = new Vector();
			for (int i = 0; i < errori.size(); i++) {
				lstErr.addElement(errori.elementAt(i));
			}
		}
		else
			return;
	}
	
	/**
	 * Restituisce una copia della chiave posizione (codiceFiscale e tipoReddito)
	 *
	 * @return ChiavePosizione
	 */
	public ChiavePosizione getChiavePos() {
		// Returns a new object, so callers cannot change the position's key.
		return new ChiavePosizione(chiavePos.getCodiceFiscale(), chiavePos.getTipoReddito());
	}
	/**
	 * 
	 * @return  codAttivita del questionario
	 */
	public String getCodAtt() {
		return codAtt;
	}
	/**
	 * 
	 * @return codQuest
	 */
	public String getCodQuest() {
		return codQuest;
	}
	/**
	 * Restitusice un vettore di CampiDgn  
	 * @return java.util.Vector
	 */
	public Vector getErrori() {
		// Shallow copy: the list can be changed freely, but the CampiDgn elements are shared.
		if (lstErr != null)
			return (Vector) lstErr.clone();
		else
			return null;
	}
	
	private void initialize() {
		chiavePos = null;
		lstErr = null;
		nNumPos = 0;
		bAnomalie = false;
		bConforme = true;
	}
	
	
	/**
	 * Restituisce il valore bAnomalie di questionario
	 * 
	 * @return true se possiede delle anomalie
	 */
	public boolean isAnomala() {
		return bAnomalie;
	}
	
	
	/**
	 * Restituisce il valore bConforme di questionario, stabilendo se è stato ritenuto conforme o no
	 * 
	 * @return true se e' stato ritenuto conforme alla struttura prevista
	 */
	public boolean isConforme() {
		return bConforme;
	}
	
	
	/**
	 * Esegue i controlli sulla posizione e ne raccoglie errori e anomalie
	 *
	 * @return true se sono stati trovati errori o anomalie
	 *
	 * @param specificheTesta
	 * @param specificheModel
	 * @param specificheAltriQM
	 * @param campiQuestionario
	 * @param chiaveQuest
	 */
	public boolean trovaAnomalie(
										Vector specificheTesta,
                                        Vector specificheModel,
                                        Vector specificheAltriQM,
                                        Hashtable campiQuestionario,
                                        ChiaveQuestionario chiaveQuest) throws Throwable {
		boolean	bEsito = false;
		
		ControlloPosizione	ctrQ =
									new ControlloPosizione(
										specificheTesta,
										specificheModel,
                                        specificheAltriQM,
										campiQuestionario,
										chiaveQuest);

        ctrQ.eseguiControllo();
        // The activity-code checks are skipped for questionnaires starting with "E", matching the
        // flag rules for E questionnaires in PosizioneImp.
        if (! chiaveQuest.getCodiceQuestionario().startsWith("E")) {
            ctrQ.eseguiControlloCodAttVar(campiQuestionario);
            ctrQ.eseguiControlloCodAttSec(campiQuestionario);
        }
        		
		// Errors make the position non-conforming. Anomalies only set bAnomalie, and a position
		// can have both.
		if ((ctrQ.getCampiErratiQuestionari() != null) &&
				ctrQ.getCampiErratiQuestionari().size() != 0) {
			bConforme = false;
			addErrori((Vector) ctrQ.getCampiErratiQuestionari().clone());
			bEsito = true;
		}
		
		//anomalie
		if ((ctrQ.getVettoreAnomalie() != null) &&
				ctrQ.getVettoreAnomalie().size() != 0) {
			bAnomalie = true;
			addErrori((Vector) ctrQ.getVettoreAnomalie().clone());
			bEsito = true;
		}
		// true when either errors or anomalies were found.
		return bEsito;
	}
	
}
