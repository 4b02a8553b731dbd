package zallavo.aque2006_1.fornitura;

/**
 * One diagnostic entry: the key it refers to, record type and progressive, error type and code,
 * and the field description.
 */
public class CampiDgn
{
    String codFisc;
    String codQue;
    String codAtt;
    String tipoRec;
    int progRec;
    int tipoErr;
    int codErr;
    String codCampi;

    /**
     * Leaves the strings null and the ints zero.
     */
    public CampiDgn()
    {
    }

    /**
     * Stores values as given, without checks. Callers in this package pass "Q", 0 and 2 for record
     * type, progressive and error type.
     */
    public CampiDgn(String codFisc, String codQue, String codAtt, String tipoRec, int progRec,
                    int tipoErr, int codErr, String codCampi)
    {
        this.codFisc = codFisc;
        this.codQue = codQue;
        this.codAtt = codAtt;
        this.tipoRec = tipoRec;
        this.progRec = progRec;
        this.tipoErr = tipoErr;
        this.codErr = codErr;
        this.codCampi = codCampi;
    }

    /**
     * @return Returns the codAtt.
     */
    public String getCodAtt()
    {
        return codAtt;
    }
    /**
     * @return Returns the codCampi.
     */
    public String getCodCampi()
    {
        return codCampi;
    }
    /**
     * @return Returns the codErr.
     */
    public int getCodErr()
    {
        return codErr;
    }
    /**
     * @return Returns the codFisc.
     */
    public String getCodFisc()
    {
        return codFisc;
    }
    /**
     * @return Returns the codQue.
     */
    public String getCodQue()
    {
        return codQue;
    }
    /**
     * @return Returns the progRec.
     */
    public int getProgRec()
    {
        return progRec;
    }
    /**
     * @return Returns the tipoErr.
     */
    public int getTipoErr()
    {
        return tipoErr;
    }
    /**
     * @return Returns the tipoRec.
     */
    public String getTipoRec()
    {
        return tipoRec;
    }
}
