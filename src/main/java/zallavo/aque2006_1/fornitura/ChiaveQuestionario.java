/*
 * Extends the header key with the activity code, the questionnaire code, two descriptions and
 * several flags, and validates the key against data loaded by GestoreDati. Validation runs in a
 * fixed order: first the inherited blank-fiscal-code check, which stops early on failure. It then
 * checks fiscal code validity, the income-type range, whether the activity code is in the
 * current-submission list, and whether that code agrees with the questionnaire. The checks keep
 * running after a failure, so one call can record several errors. The current-submission list must
 * already be loaded through estraiCodiciAttivitaInvioCorrente before validating.
 */
package zallavo.aque2006_1.fornitura;

import zallavo.aque2006_1.dati.GestoreDati;
import zallavo.aque2006_1.utility.CodiceFiscale;

import java.util.Vector;

public class ChiaveQuestionario extends ChiavePosizione
{
  private String sCodiceAttivita = null;
  private String sCodiceQuestionario = null;

  private boolean bOmocodice = false;
  private boolean bVariazione = false;
  private boolean bEsonero = false;
  private boolean bEuro = false;
  private String sDescrizioneCodiceAttivita=null;
  private String sDescrizioneCodiceAttivitaEsercitata=null;

  public static final int LUNG_COD_ATT = 5;
  public static final int LUNG_COD_QUEST = 6;

  public ChiaveQuestionario(String par_sCodiceAttivita, String par_sCodiceFiscale, String par_sTipoReddito, String par_sCodiceQuestionario,
                            String par_sDescrizioneCodiceAttivita, String par_sDescrizioneCodiceAttivitaEsercitata,
                            boolean par_bOmocodice, boolean par_bVariazione, boolean par_bEsonero, boolean par_bEuro)
  {
    super(par_sCodiceFiscale,par_sTipoReddito);
    sCodiceAttivita = par_sCodiceAttivita;
    sCodiceQuestionario = par_sCodiceQuestionario;
    sDescrizioneCodiceAttivita = par_sDescrizioneCodiceAttivita;
    sDescrizioneCodiceAttivitaEsercitata = par_sDescrizioneCodiceAttivitaEsercitata;
    bOmocodice = par_bOmocodice;
    bVariazione = par_bVariazione;
    bEsonero = par_bEsonero;
    bEuro = par_bEuro;
  }

  public String getCodiceAttivita(){ return sCodiceAttivita; }
  public String getCodiceQuestionario(){ return sCodiceQuestionario; }
  public boolean getFlagEuro(){ return bEuro; }

  /**
   * Returns true only when no check fails. A blank fiscal code returns false at once, and the
   * other checks do not run.
   */
  public boolean verificaChiaveOk(boolean bSoloDocInstallati) throws Throwable
  {
    boolean chiaveOK = super.verificaChiaveOk();
    if (!chiaveOK)
      return chiaveOK;
    boolean codAttOK = true;
    boolean cfOK = true;
    // Errors recorded from here on carry the questionnaire and activity codes, unlike the
    // inherited blank-code error.
    if (!CodiceFiscale.codiceValido(sCodiceFiscale))
    {
      if (lstErr == null)
        lstErr = new Vector();

      lstErr.addElement(new CampiDgn(this.sCodiceFiscale,this.sCodiceQuestionario,this.sCodiceAttivita,"Q",0,2,404,"codice fiscale"));
      chiaveOK = false;
    }
    
    //Range che distingue imprese e professionisti
     int min_value = 0;
     // Questionnaire codes sk30, esg73 and sg99, trimmed and in any case, accept income types 1 to
     // 2. Any other questionnaire accepts only 0.
     int max_value = 0;
     String tipo_err = null;
     
     //PROFESSIONISTI
     if( sCodiceQuestionario.trim().equalsIgnoreCase("sk30") || sCodiceQuestionario.trim().equalsIgnoreCase("esg73") ||   sCodiceQuestionario.trim().equalsIgnoreCase("sg99")   ){	
      min_value = 1;	
      max_value = 2;
      tipo_err = "anomalia";
     }else{//IMPRESE
      min_value = 0;
      max_value = 0;	
      tipo_err = "anomalia";//Per le imprese è una anomalia anche se non devono essere inseriti
     }	

    // il tipo reddito fuori range produce uno scarto solo se il tipo di errore e' "scarto"
    boolean bTipoRedOK = true;
    try
    {
        // A non-numeric income type counts as out of range: "A" throws NumberFormatException and
        // clears bTipoRedOK. A numeric value can also fail: "3" with sk30 exceeds max_value 2.
        if (Integer.parseInt(getTipoReddito()) < min_value || Integer.parseInt(getTipoReddito()) > max_value)
            bTipoRedOK = false;
    }
    catch (NumberFormatException e)
    {
        bTipoRedOK = false;
    }
    if (!bTipoRedOK)
    {
        // The list is created here even when no record follows, so getLstErr can then return an
        // empty Vector instead of null.
        if(lstErr == null)
            lstErr = new Vector();

        if(tipo_err.trim().equalsIgnoreCase("scarto")){
          lstErr.addElement(new CampiDgn(this.sCodiceFiscale,this.sCodiceQuestionario,this.sCodiceAttivita,"Q",0,2,408,""));
          chiaveOK = false;
        }
    }

    
    // indexOf uses equals, so the activity code must match a loaded entry exactly, case included.
    // A missing code records 410 and skips the questionnaire check below.
    if (GestoreDati.getCodiciAttivitaInvioCorrente().indexOf(sCodiceAttivita)==-1 )
    {
      if (lstErr == null)
        lstErr = new Vector();

      lstErr.addElement(new CampiDgn(this.sCodiceFiscale,this.sCodiceQuestionario,this.sCodiceAttivita,"Q",0,2,410,""));
      chiaveOK = false;
      codAttOK = false;
    }
    
    //verifica della corrispondenza tra codice attività e questionario   
    if (codAttOK){
        // leggiCodAttivita rereads the installed-codes file, matches the activity code ignoring
        // case and returns the third '*'-separated field of that line. That field must equal the
        // trimmed questionnaire code exactly; otherwise 415 is recorded.
        String infoCodAtt = GestoreDati.leggiCodAttivita(sCodiceAttivita);
    	if (!infoCodAtt.equals(sCodiceQuestionario.trim())){
    		if (lstErr == null)
    	          lstErr = new Vector();
    		lstErr.addElement(new CampiDgn(this.sCodiceFiscale,this.sCodiceQuestionario,this.sCodiceAttivita,"Q",0,2,415,""));
    	      chiaveOK = false;
    	}    	
    }
    
    return chiaveOK;
  }
}
