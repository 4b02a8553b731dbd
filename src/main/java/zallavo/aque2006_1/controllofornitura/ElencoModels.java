/*
 * Maps short model codes to string values held in a Hashtable that the constructor fills once;
 * after that, lookups only read it. Several codes share a value, and many of them map to "-1".
 */
package zallavo.aque2006_1.controllofornitura;

import java.util.Hashtable;

public class ElencoModels
{

  private Hashtable htModelsCampi=null;
  public ElencoModels()
  {
    setModelsCampi();
    }

  /**
   * The lookup is exact and case-sensitive: "AMML" gives "2", while "amml" or an unknown code
   * gives null. A null argument throws, because Hashtable rejects null keys.
   */
  public String getNomeEstesoModelCampo(String parCodiceModelCampo)
  {
    String sNomeEstesoModelCampo = (String)htModelsCampi.get(parCodiceModelCampo);
    if (sNomeEstesoModelCampo==null)
    {
      return null;
    }
    else
    {
      return sNomeEstesoModelCampo;
    }
  }

  /**
   * Replaces any previous table. Each put adds one code, and a code put twice would keep only the
   * later value.
   */
  private void setModelsCampi()
  {
    htModelsCampi = new Hashtable();
    
    htModelsCampi.put("DNM","1");
    htModelsCampi.put("SMM","1");
    htModelsCampi.put("SMA","1");
    htModelsCampi.put("SMB","1");
    htModelsCampi.put("SMC","1");
    htModelsCampi.put("DEM","1");
    
    htModelsCampi.put("AM","2");
    htModelsCampi.put("AMML","2");
    
    htModelsCampi.put("CCM","3");
    
    htModelsCampi.put("TBM","4");
    
    htModelsCampi.put("VNM","5");
    htModelsCampi.put("SNM","5");
    
    htModelsCampi.put("RNM","6");
    
    htModelsCampi.put("PIM","7");

    htModelsCampi.put("CAM","-1");
    htModelsCampi.put("CFM","-1");
      htModelsCampi.put("CBM","-1");
      htModelsCampi.put("DM","-1");
      htModelsCampi.put("NGM","-1");
      htModelsCampi.put("SCM","-1");

    htModelsCampi.put("SM","-1");//sm96
    htModelsCampi.put("UCLM","-1");//Preambolo
    htModelsCampi.put("COM","-1");
    htModelsCampi.put("PRM","-1");//Pagina home page di ogni questionario  

    
    
  }


}
