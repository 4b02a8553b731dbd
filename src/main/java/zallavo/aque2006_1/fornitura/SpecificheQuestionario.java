/*
 * Reads a table file, either the questionnaire code in lowercase plus ".txt" or the fixed header
 * table, and turns rows into String arrays collected in a Vector. When nothing matches it returns
 * null instead. Bracketed header lines, "[pannelli" lines and lines starting with "-" switch the
 * mode held in datrattare and pannelli. getModel keeps data rows, getControlli keeps rows after
 * "-", and getView keeps panel rows. The mode, the current heading, the section code and the
 * income and currency filter flags are instance fields set while scanning. They are shared by all
 * methods and are not reset when a call starts, so rows before the first header inherit what the
 * previous call left.
 */
package zallavo.aque2006_1.fornitura;

import zallavo.aque2006_1.dati.GestoreDati;
import zallavo.aque2006_1.utility.Cost;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public final class SpecificheQuestionario  {
	
	/**
	 * Replaced at the start of each public read method, so a Vector already returned is not
	 * refilled by later calls.
	 */
	private Vector specifiche=null;
	private String codiceQuestionario = "";
	private String nomefile="";
	private String dicintestazione="";
	/**
	 * True inside a data section after a header, false after a "-" control line.
	 */
	private boolean datrattare=true;
	/**
	 * Each row gets a fresh array, so elements already added to specifiche are not overwritten.
	 */
	private String[] tabcodici;
	private String strquadro="";
	private final String diciturafissa="Testa";
	private final String elemCont1_lire="ElementiContabili10";
	private final String elemCont2_lire="ElementiContabili20";
	private final String elemCont1_euro="ElementiContabili11";
	private final String elemCont2_euro="ElementiContabili21";
	private String tipoReddito="";
	private String tipoValuta="";
	private boolean lettOk=false;
	private boolean pannelli=false;
	/**
	 * These start false, so in a fresh instance getModel and getControlli skip every row until the
	 * first header line sets them.
	 */
	private boolean isRedditoOk=false;
	private boolean isValutaOk=false;
	
	
	/**
	 * SpecificheQuestionario
	 *
	 */
	public SpecificheQuestionario() {
	}
	
	/**
	 * SpecificheQuestionario
	 *
	 */
	public SpecificheQuestionario(String parCodiceQuestionario) {
		codiceQuestionario=parCodiceQuestionario;
	}
	
	/**
	 * getControlli
	 * @param param String
	 * @return Vector
	 */
	public Vector getControlli(String param, boolean par_bFlagEuro) throws IOException {
		String rigastr="";
		Vector vettRecord=null;
		boolean flg=false;
		int nrElem;
		tipoReddito=param;
		specifiche=new Vector();
		// Currency filter: "1" when the euro flag is set, "0" otherwise. It is compared by
		// rigaIntestazione and prepPannelli.
		if(par_bFlagEuro) {
			tipoValuta="1";
		} else {
			tipoValuta="0";
		}
		vettRecord=GestoreDati.leggiFile(getNomeFile());
		nrElem=vettRecord.size();
		for(int i=0;i<nrElem;i++){
			rigastr=((String) vettRecord.elementAt(i)).trim();
			// Order matters here. inizioPannelli and rigaIntestazione run for their side effects,
			// and && stops at the first one that claims the line, so a panel line never reaches
			// rigaIntestazione.
			if(!rigastr.equals("") && !inizioPannelli(rigastr) && !rigaIntestazione(rigastr)) {
				if(!inizioControlli(rigastr)) {
					// Only rows after a "-" line and before the next header or panel marker are
					// kept as controls, under the income and currency filter of the last header.
					if(datrattare==false){
						if(pannelli==false){
							if(isRedditoOk && isValutaOk){
								flg=true;
								prepModel(rigastr,"C");
							}
						}
					}
				}
			}
		}
		if(flg)
			return specifiche;
		else
			return null;
		
	}
	
	/**
	 * getModel
	 * @return Vector
	 */
	public Vector getModel(String par_sTipoReddito, boolean par_bFlagEuro) throws IOException {
		String rigastr="";
		Vector vettRecord=null;
		boolean flg=false;
		int nrElem;
		specifiche=new Vector();
		tipoReddito=par_sTipoReddito;
		if(par_bFlagEuro) {
			tipoValuta="1";
		} else {
			tipoValuta="0";
		}
		vettRecord=GestoreDati.leggiFile(getNomeFile());
		nrElem=vettRecord.size();
		for(int i=0;i<nrElem;i++){
			rigastr=((String) vettRecord.elementAt(i)).trim();
			if(!rigastr.equals("") && !inizioPannelli(rigastr) && !rigaIntestazione(rigastr)) {
				if(!inizioControlli(rigastr)) {
					if(datrattare==true) {
						if(pannelli==false) {
							if(isRedditoOk && isValutaOk) {
								int poschar=0;
								flg=true;
								// Row layout: heading, model code (first token), the spec after
								// the first "*" with its length fixed by correggiLunghezza,
								// section code, and a flag. The flag is "1" unless "#O" appears in
								// the line, else "0".
								tabcodici = new String[5];
								StringTokenizer strtoken = new StringTokenizer( rigastr,"*");
								tabcodici[0]=dicintestazione; 
								tabcodici[1]=strtoken.nextToken(); 
								poschar=rigastr.indexOf("*");
								tabcodici[2]=correggiLunghezza(tabcodici[1], rigastr.substring(poschar+1));
								tabcodici[3]=strquadro;
								tabcodici[4]="0";
								// Checks the raw line, so a "#O" dropped by correggiLunghezza
								// still counts.
								if(rigastr.indexOf("#O")==-1)
									tabcodici[4]="1";

								specifiche.addElement(tabcodici);
							}
						}	
					}
				}
			}
		}
		if(flg)
			return specifiche;
		else {
			return null;
		}
	}
	
	
	/**
	 * getNomeFile
	 * @return String
	 */
	private String getNomeFile() {
		// Example: code "QX7" reads "qx7.txt"; the name is also kept in nomefile.
		nomefile=codiceQuestionario.toLowerCase()+".txt";
		return nomefile;
	}
	
	/**
	 * getTesta
	 * @return Vector
	 */
	public Vector getTesta() throws IOException {
		int nrElem;
		int poschar=0;
		String rigastr=null;
		boolean flg=false;
		Vector vettRecord=null;
		
		// Every non-empty line of this table becomes a row; no section markers are parsed here.
		vettRecord=GestoreDati.leggiFile(Cost.TABELLA_TESTA);
		specifiche=new Vector();
		nrElem=vettRecord.size();
		
		for (int i=0;i<nrElem;i++){
			rigastr=((String) vettRecord.elementAt(i)).trim();
			if(!rigastr.equals("")) {
				flg=true;
				// Also leaves dicintestazione as "Testa", so a later getControlli row before any
				// header carries that heading.
				dicintestazione=diciturafissa;
				tabcodici = new String[4];
				StringTokenizer strtoken = new StringTokenizer (rigastr,"*");
				tabcodici[0]=dicintestazione; 
				tabcodici[1]=strtoken.nextToken(); 
				poschar=rigastr.indexOf("*");
				tabcodici[2]=correggiLunghezza(tabcodici[1], rigastr.substring(poschar+1));
				tabcodici[3]="0";
				if(rigastr.indexOf("#O")==-1)
					tabcodici[3]="1";
				
				specifiche.addElement(tabcodici);
			}
		}
		
		if(flg)
			return specifiche;
		else
			return null;
		
	}

    /**
     * For cfm or pim in any case, keeps the first two "*" tokens of the spec and replaces the rest
     * with a fixed length: "A*B*20#O" becomes "A*B*16". Other codes pass through unchanged. The
     * spec needs at least two tokens, otherwise StringTokenizer throws NoSuchElementException.
     */
    private String correggiLunghezza(String codiceModel, String specificaCampo)
    {
        StringTokenizer strTok = null;
        StringBuffer rigaCorretta = null;

        if(codiceModel.equalsIgnoreCase("cfm"))
        {
            strTok = new StringTokenizer (specificaCampo,"*");
            rigaCorretta = new StringBuffer(strTok.nextToken());
            rigaCorretta.append("*");
            rigaCorretta.append(strTok.nextToken());
            rigaCorretta.append("*16");
        }
        else if(codiceModel.equalsIgnoreCase("pim"))
        {
            strTok = new StringTokenizer (specificaCampo,"*");
            rigaCorretta = new StringBuffer(strTok.nextToken());
            rigaCorretta.append("*");
            rigaCorretta.append(strTok.nextToken());
            rigaCorretta.append("*11");
        }
        else
            return specificaCampo;

        return rigaCorretta.toString();
    }//correggiLunghezza

	/**
	 * getView
	 * @return Vector
	 */
	public Vector getView(String par_sTipoReddito, boolean par_bFlagEuro) throws IOException {
		String rigastr="";
		Vector vettRecord=null;
		boolean flg=false;
		int nrElem;
		tipoReddito=par_sTipoReddito;
		specifiche=new Vector();
		if(par_bFlagEuro) {
			tipoValuta="1";
		} else {
			tipoValuta="0";
		}
		
		vettRecord=GestoreDati.leggiFile(getNomeFile());
		nrElem=vettRecord.size();
		for (int i=0;i<nrElem;i++){
			rigastr=((String) vettRecord.elementAt(i)).trim();
			if(!rigastr.equals("")) {
				if(!inizioPannelli(rigastr)) {
					if(!rigaIntestazione(rigastr)) {
						if(!inizioControlli(rigastr)) {
							// Keeps every line between a "[pannelli" marker and the next header or
							// "-" line.
							if(pannelli==true) {
								flg=true;
								prepPannelli(rigastr);
							}
						}
					}
				} 
			}
		}
		
		if(flg)
			return specifiche;
		else
			return null;
		
	}
	
	/**
	 * inizioControlli
	 * @param str String
	 * @return boolean
	 */
	private boolean inizioControlli(String str) {
		boolean esito=false;
		// A leading "-" ends both data and panel mode, and the line itself is never kept as a row.
		if(str.startsWith("-")){
			esito=true;
			datrattare=false;
			pannelli=false;
		}
		return esito;
	}
	
	/**
	 * inizioPannelli
	 * @param par_RigaCorrenteFileTabella String
	 * @return boolean
	 */
	private boolean inizioPannelli(String par_RigaCorrenteFileTabella) {
		boolean esito=false;
		// Lowercased, so "[Pannelli" also matches; the marker line itself is not kept.
		String sRigaCorrente=par_RigaCorrenteFileTabella.toLowerCase();
		if(sRigaCorrente.startsWith("[pannelli")){
			esito=true;
			pannelli=true;
		}
		return esito;
	}
	
	/**
	 * prepModel
	 * @param str String
	 * @param tipo String
	 */
	private void prepModel(String str,String tipo) {
		int poschar=0;
		// Any tipo other than "T" builds the three-element control row: heading, first token, and
		// everything after the first "*".
		if(tipo.equals("T")){
			tabcodici = new String[5];
			StringTokenizer strtoken = new StringTokenizer (str,"*");
			tabcodici[0]=dicintestazione; 
			tabcodici[1]=strtoken.nextToken(); 
			poschar=str.indexOf("*");
			tabcodici[2]=str.substring(poschar+1);
			tabcodici[3]=strquadro;
			tabcodici[4]="0";
			if(str.indexOf("#O")==-1)
				tabcodici[4]="1";
		}
		else {
			tabcodici = new String[3];
			StringTokenizer strtoken = new StringTokenizer (str,"*");
			tabcodici[0]=dicintestazione; 
			tabcodici[1]=strtoken.nextToken(); 
			poschar=str.indexOf("*");
			tabcodici[2]=str.substring(poschar+1);
		}
		specifiche.addElement(tabcodici);
	}
	
	/**
	 * prepPannelli
	 * @param par_sSpecificaPannello String
	 */
	private void prepPannelli(String par_sSpecificaPannello) {
		String intesta=null;
		int poschar=0;
		tabcodici = new String[3];
		StringTokenizer strtoken = new StringTokenizer (par_sSpecificaPannello, "*");
		// The second token goes to index 2 and the third to index 1. A line with fewer than three
		// tokens throws NoSuchElementException.
		intesta=strtoken.nextToken();
		tabcodici[0]=intesta;
		tabcodici[2]=strtoken.nextToken();
		tabcodici[1]=strtoken.nextToken();
		// Each of the four ElementiContabili panels is kept only for its own pair: 10 for income
		// type 1 with currency 0, 20 for 2/0, 11 for 1/1 and 21 for 2/1. Any other income type
		// drops all four.
		if(intesta.trim().equalsIgnoreCase(elemCont1_lire)
		   || intesta.trim().equalsIgnoreCase(elemCont2_lire)
		   || intesta.trim().equalsIgnoreCase(elemCont1_euro)
		   || intesta.trim().equalsIgnoreCase(elemCont2_euro)){
			//Stiamo processando elementi contabili
			//sarà solo uno dei 4 blocchi registrato con le giuste caratteristiche
			if(intesta.trim().equalsIgnoreCase(elemCont1_lire)){
				if(tipoReddito.trim().equals("1")){
					if(tipoValuta.equals("0")){
					//Il blocco è valido solo per tipo reddito 1 in Lire
					specifiche.addElement(tabcodici);
					}
				}
			}
			if(intesta.trim().equalsIgnoreCase(elemCont2_lire)){
				if(tipoReddito.trim().equals("2")){
					if(tipoValuta.equals("0")){
					specifiche.addElement(tabcodici);
					}
				}
			}
			if(intesta.trim().equalsIgnoreCase(elemCont1_euro)){
				if(tipoReddito.trim().equals("1")){
					if(tipoValuta.equals("1")){
					specifiche.addElement(tabcodici);
					}
				}
			}
			if(intesta.trim().equalsIgnoreCase(elemCont2_euro)){
				if(tipoReddito.trim().equals("2")){
					if(tipoValuta.equals("1")){
					specifiche.addElement(tabcodici);
					}
				}
			}
		} else{
			//Questo è il caso normale dove viene richiesto solo di andare a scansire
			//le intestazioni nei controlli
			specifiche.addElement(tabcodici);	
		}
	}
	
	/**
	 * rigaIntestazione
	 * @param str String
	 * @return boolean
	 */
	private boolean rigaIntestazione(String str) {
		boolean esito=false;
		String App="";
		int pos=0;
		// Case-sensitive here, but every caller runs inizioPannelli first, so panel markers in any
		// case never get this far.
		if(str.startsWith("[") && !str.startsWith("[pannelli")) {
			// The flags are reset before the token count is checked. A "[" line without "*"
			// therefore still switches to data mode, yet returns false and goes on to be handled
			// as an ordinary row.
			datrattare = true;
			pannelli=false;
			isRedditoOk=true;
			isValutaOk=true;
			StringTokenizer strtoken = new StringTokenizer (str ,"*");
			if(strtoken.countTokens()>1){
				App = strtoken.nextToken();
				// Example: "[Q01*ElementiContabili20]" gives section "Q01" and heading
				// "ElementiContabili20". With income type 1, isRedditoOk becomes false, and with
				// the euro flag isValutaOk does too, so its rows are skipped.
				strquadro=App.substring(1);
				App = strtoken.nextToken();
				pos = App.indexOf("]");
				// Without "]" the whole second token is the heading, and no income or currency
				// filtering applies.
				if(pos==-1)
					dicintestazione=App;
				else{
					dicintestazione=App.substring(0,pos);
					//Verificare il TIPO di reddito da trattare
					if((dicintestazione.trim().equalsIgnoreCase(elemCont1_lire)
							|| dicintestazione.trim().equalsIgnoreCase(elemCont1_euro))
							&& tipoReddito.trim().equals("2")){
						//Il Tipo di reddito è 2 quindi non trattare il blocco
						isRedditoOk=false;
					}
					if((dicintestazione.trim().equalsIgnoreCase(elemCont2_lire)
							|| dicintestazione.trim().equalsIgnoreCase(elemCont2_euro))
							&& tipoReddito.trim().equals("1")){
						//Il Tipo di reddito è 1 quindi non trattare il blocco
						isRedditoOk=false;
					}
					//Verificare la VALUTA da trattare
					if((dicintestazione.trim().equalsIgnoreCase(elemCont1_lire)
							|| dicintestazione.trim().equalsIgnoreCase(elemCont2_lire))
							&& tipoValuta.trim().equals("1")){
						//Il Tipo di valuta è Euro il blocco è da Lire quindi non trattare il blocco
						isValutaOk=false;
					}
					if((dicintestazione.trim().equalsIgnoreCase(elemCont1_euro)
							|| dicintestazione.trim().equalsIgnoreCase(elemCont2_euro))
							&& tipoValuta.trim().equals("0")){
						//Il Tipo di valuta è Lire il blocco è da Euro quindi non trattare il blocco
						isValutaOk=false;
					}
				}
				esito=true;
			} 
		}
		return esito;
	}
	
}
