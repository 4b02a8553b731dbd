/*
 * Describes one field of a fixed-format record, parsed from a "*"-separated spec: the first token
 * is the id and the third is the length. For a non-positional field longer than 11, setLung builds
 * a chain of follow-on fields through next, each at most 11 long. Callers walk that chain with
 * getNextCampo.
 */
package zallavo.aque2006_1.fornitura;

import java.util.StringTokenizer;

public class SpecificheCampo {
	
	private String id=null;
	private String modelCode=null;
	private String lung=null;
	private boolean bMultiplo=false;
	private boolean bSoloDiInput=false;
	private SpecificheCampo next=null;
	
	/**
	 * Rebuilt as the model code, "*" and the second token. It is passed to follow-on fields, so
	 * their constructor sees the model code as the first token and finds no length token.
	 */
	String specificaFT=null;
    private String[] tabCodiciQM = null;
	
	public SpecificheCampo(String modelCode,String specificaFT,boolean bMultiplo,boolean bPosizionale) {
		int posCancelletto=-1;
		StringTokenizer st = new StringTokenizer(specificaFT, "*");
		
		//.. da sinistra
		String str=st.nextToken();
		// "#I" anywhere in the spec, not only in the first token, makes the field input-only. Then
		// id, modelCode and lung stay null, so getId and getModelCode would throw
		// NullPointerException.
		posCancelletto=specificaFT.indexOf("#I");
		if(posCancelletto!=-1) {
			//.. campo di input
			bSoloDiInput=true;
			return;
		}
		bSoloDiInput=false;
		this.id=str;
		this.modelCode=modelCode;
		this.bMultiplo=bMultiplo;

		this.specificaFT=new StringBuffer().append(modelCode).append("*").toString()+st.nextToken();
		// CCM skips the length token, so its length comes only from the fixed table below.
		if(st.hasMoreTokens() && !modelCode.equals("CCM")) {
			str=st.nextToken();
			posCancelletto=str.indexOf("#");
			if(posCancelletto==-1)
				lung=str;
			else
				//.. formato del tipo: Nome_Campo*7#tag
				lung=str.substring(0,posCancelletto);
			
			if(!bPosizionale)
				setLung(lung);
		}
		
		// Runs after setLung, so for these codes the fixed length replaces whatever setLung stored
		// on this object. Any follow-on chain that setLung built stays in place.
		if(modelCode.equals("CFM"))
			lung="16";
		else
			if(modelCode.equals("TBM"))
				lung="1";
			else
				if(modelCode.equals("CAM"))
					lung="5";
				else
					if(modelCode.equals("CCM"))
						lung="4";
					else
						if(modelCode.equals("PIM"))
							lung="11";
						else
							if(modelCode.equals("NGM"))
								lung="2";
		
	}
	
	public String formattaValore(String valore) {
		return MetodiUtili.formattaValore(valore,this,true);
		
	}
	
	public String getId() {
		return new String(id);
	}
	
    public int getLung() {
    	return Integer.parseInt(lung);
    }
	
	public String getModelCode() {
		return new String(modelCode);
	}
	
	public SpecificheCampo getNextCampo() {
		return next;
		
	}
	
	public boolean isCampoInizioQuadriMultipli() {
		if(id.trim().equals("B00001"))
			return true;
		else
			return false;
	}
	
	public boolean isCampoInizioQuadroMultiplo() {
		if(id.trim().equals("B00P01"))
			return true;
		else
			return false;
	}
	
	public boolean isMultiplo() {
		return bMultiplo;
		
	}
	
	public boolean isSoloDiInput() {
		return bSoloDiInput;
	}
	
	
	public boolean isTabellaDeiNonPos() {
		// Only a positional field can keep 1785 here, since setLung caps any length above 11.
		if(id.trim().equals("") && modelCode.equals("AM") && lung.equals("1785"))
			return true;
		else
			return false;
	}
	
	     
		private void setId(String id) {
		    this.id=id;
	    }	
       
	
	public void setLung(String lung) {
		this.lung=lung;

		//.. i campi piu' lunghi di 11 vengono spezzati in campi successivi concatenati
		if(Integer.parseInt(lung)>11) {
			this.lung=String.valueOf(11);
			
			next=new SpecificheCampo(modelCode,specificaFT,bMultiplo,false);
			
			// Example: id RN0103 with length 30 keeps 11, links RN0104 and passes it 19. RN0104
			// keeps 11 and links RN0105, which is set to 11. A remainder of 11 or less is always
			// passed as 11. This needs an id of at least six characters with digits at positions
			// 4–6.
			if(Integer.parseInt(id.substring(4,6))+1<10)
				next.setId(new StringBuffer().append(id.substring(0,4)).append("0").append(String.valueOf(Integer.parseInt(id.substring(4,6))+1)).toString());
			else
				next.setId(new StringBuffer().append(id.substring(0,4)).append(String.valueOf(Integer.parseInt(id.substring(4,6))+1)).toString());
			if(Integer.parseInt(lung)-11>11)
				next.setLung(String.valueOf(Integer.parseInt(lung)-11));
			else
				next.setLung(String.valueOf(11));
			
		}
		else
			next=null;

	}

    public String[] getTabCodiciQM() {
        return tabCodiciQM;
    }

    public void setTabCodiciQM(String[] tabCodiciQM) {
        this.tabCodiciQM = tabCodiciQM;
    }
}
