/*
 * Key of a header record that pairs a fiscal code with an income type. It can compare itself with
 * another key and check that the fiscal code is not blank. A failed check adds a CampiDgn record
 * to an error list that is created lazily, so the list stays null until first needed. The
 * protected fields let subclasses extend the check and append to the same list.
 */
package zallavo.aque2006_1.fornitura;

import java.util.Vector;

/**
 * Chiave del record di testa. E' costituita dal codice fiscale dell'impresa
 * o del professionista e dalla tipologia del reddito.
 */

public class ChiavePosizione
{
    protected String sCodiceFiscale = null;
    private String sTipoReddito = null;
    protected Vector lstErr;

    public static final int LUNG_COD_FISC = 16;
    public static final int LUNG_TIPO_REDD = 1;

    public ChiavePosizione()
    {
      super();
    }

    public ChiavePosizione(String par_sCodiceFiscale, String par_sTipoReddito)
    {
      super();
      sCodiceFiscale = par_sCodiceFiscale;
      sTipoReddito = par_sTipoReddito;
    }

    public String getCodiceFiscale(){ return sCodiceFiscale; }

    /**
     * Hands out a shallow copy, so callers cannot add or remove entries in the key's own list. A
     * null result means the list was never created.
     */
    public Vector getLstErr()
    {
        if (lstErr != null){
        return (Vector)lstErr.clone();
      }else
        return null;
    }

    public String getTipoReddito(){ return sTipoReddito; }
    public void setTipoReddito(String tipoRedd){ this.sTipoReddito = tipoRedd; }

    /**
     * Fiscal codes match while ignoring leading and trailing whitespace. Income types must be
     * exactly equal, case included.
     */
    public boolean uguale(ChiavePosizione chiave)
    {
        if(this.sCodiceFiscale.trim().equals(chiave.getCodiceFiscale().trim()) && this.sTipoReddito.equals(chiave.getTipoReddito()))
            return true;
        else
            return false;
    }

    /**
     * A fiscal code that is empty or only spaces records one error (type "Q", progressive 0, error
     * type 2, code 404, field "codice fiscale") and returns false. Otherwise the list is left
     * untouched.
     */
    public boolean verificaChiaveOk()
    {
        boolean chiaveOK = true;
        if (sCodiceFiscale.trim().equals(""))
        {
            if (lstErr == null)
                lstErr = new Vector();

            lstErr.addElement(new CampiDgn(this.sCodiceFiscale,null,null,"Q",0,2,404,"codice fiscale"));
            chiaveOK = false;
        }
        return chiaveOK;
    }
}
