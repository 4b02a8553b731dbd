package zallavo.aque2006_1.fornitura;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles one position of the supply file: a head record followed by its detail records, all read
 * at fixed character offsets.
 */
public class PosizioneImp extends Posizione {

	private int posiz_tipo_record; //Posizione del campo tipoRecord <T> o <D>
	private int posiz_codFisc;	//Posizione codFiscale
	private int posiz_codAtt;	//Posizione codAttivita'
	private int posiz_codQuest;	//Posizione codQuest
	private int posiz_omocodice;	//Posizione flag omocodice
    private int posiz_variazione;   //Posizione flag variazione
	private int posiz_esonero;// Posizione flag "Esonero dall'invio al Fisco dei dati"
	private int posiz_inizio_testa;	//Posizione inizio della testa del record POS
	private int posiz_fine_testa;	//Posizione fine della testa del record POS
	
	
	private SpecificheCampo specificheCampo = null;
	private int nNumRigaInizioPos = 0;
	private int nNumRigaFinePos = 0;
	
	
	
	public PosizioneImp() {
	}
	
	/**
	 * Fixed layout of a head record: tax code at 1..16, activity code at 105..109, questionnaire
	 * code at 119..124, then the esonero, variazione and omocodice flags at 125, 126 and 127.
	 * Positional head fields run from 1 and positional detail fields start at 111. The line must
	 * be at least 121 characters long or substring throws.
	 */
	public PosizioneImp(String rigaArchEst, int nNumPos) {
		
		posiz_tipo_record = 0;
		posiz_codFisc = 1;
		posiz_codAtt = 105;
		posiz_codQuest = 119;
		posiz_esonero = 125;
		posiz_variazione = 126;
		posiz_omocodice = 127;		
		posiz_inizio_testa = 1;
		posiz_fine_testa = 111;

		codAtt = rigaArchEst.substring(posiz_codAtt, posiz_codAtt + 5);
		// The income type is left as "-1" here and is set later by caricaRecordPos.
		chiavePos = estraiChiavePosizione(rigaArchEst);
		this.nNumPos = nNumPos;
	}
	
	/**
	 * Ricava il tipo reddito dalla riga di testa in base al codice questionario;
	 * per i questionari non gestiti ritorna "0".
	 * 
	 * @return java.lang.String
	 */
	private String determinaTipoReddito(String rigaArchEst, String codQuest) {
		
		String tipoRedd = "0";
		// The match is case-insensitive and reads a single character whose offset depends on the
		// questionnaire. Any other code gives "0", which verificaTipologieRedditoPresenti counts
		// together with "1".
		if (codQuest.equalsIgnoreCase("sk30") || codQuest.equalsIgnoreCase("sg99"))
			tipoRedd = rigaArchEst.substring(360, 361);
		else if (codQuest.equalsIgnoreCase("esg73"))
			tipoRedd = rigaArchEst.substring(379, 380);
		else if (codQuest.equalsIgnoreCase("esg87"))
			tipoRedd = rigaArchEst.substring(386, 387);
		return tipoRedd;
	}
	
	
	/**
	 * Later puts overwrite earlier ones with the same code, so the order of calls decides which
	 * value wins. Hashtable rejects a null code or value with NullPointerException.
	 */
	private void caricaHash(Vector in, Hashtable out) {
		Enumeration campiLetti = in.elements();
		CampoKeyVal campoLetto = null;
		
		while (campiLetti.hasMoreElements()) {
			campoLetto = (CampoKeyVal) campiLetti.nextElement();
			out.put(campoLetto.getCodCampo(), campoLetto.getValore());
		}
	}
	
	
	/**
	 * Si occupa della composizione dei campi multipli a partire
	 * 	da campi "spezzettati".
	 * 
	 * @param campi java.util.Hashtable
	 */
	private void componiCampiSpezzati(Hashtable campi, Vector specifiche) {
		SpecificheCampo			sc = null;
		String 		codiceCampo = null;
		StringBuffer	valoreCampo = new StringBuffer("");
		int						nNumLocali = 1;
		String				sNumLocali = "";
		
		// Partendo dalle specifiche, si ricercano sul "campi" tutti i 
		//	pezzotti di ciascun campo utilizzando le specifiche come "guida".
		for (int i = 0; i < specifiche.size(); i++) {
			sc = (SpecificheCampo) specifiche.elementAt(i);
			
			// Only specs chained to a next piece are rebuilt. Each piece is removed, and the
			// joined value is stored under the first piece's code.
			if (sc.getNextCampo() != null) {
				codiceCampo = sc.getId();
				
				if (sc.isMultiplo()) {
					// Se e' multiplo bisogna cercare gia' il primo campo seguito da un 
					//	numero 
					nNumLocali = 1;
					// Repeated fields carry a two-digit suffix, and every piece of one occurrence
					// uses the same suffix.
					sNumLocali = "01";

					do {
						// Pulizia dei dati in memoria

						valoreCampo.setLength(0);
						
						// Each occurrence starts again from the first piece of the chain, because
						// the inner loop moved sc along it.
						sc = (SpecificheCampo) specifiche.elementAt(i);
						
						if (campi.get(sc.getId() + sNumLocali) != null) {
							valoreCampo.append(campi.get(sc.getId() + sNumLocali));
							// Si puo' eliminare il campo arcinoto
							campi.remove(sc.getId() + sNumLocali);

							while (sc.getNextCampo() != null) {
								sc = sc.getNextCampo();
								// I successivi pezzi vengono cercati con il numero
								//	associato al primo pezzo
								if (campi.get(sc.getId() + sNumLocali) != null) {
                                    valoreCampo.append(campi.get(sc.getId() + sNumLocali));
									// Rimozione immediata dei dati
									campi.remove(sc.getId() + sNumLocali);
								}
								else {
									// A missing piece ends the chain, so only the pieces before it
									// are joined.
									break;
								}
							}
							
							// Example: A01="AB", B01="CD" with A chained to B gives A01="ABCD",
							// and B01 is removed.
							campi.put(codiceCampo + sNumLocali, valoreCampo.toString());
						}
						
						// Preparazione al prossimo locale
						++nNumLocali;
						// Suffixes are 01..09, then 10, 11 and so on. The do-while stops at the
						// first index whose first piece is absent, so a gap ends the scan.
						if (nNumLocali < 10) {
							sNumLocali = "0" + String.valueOf(nNumLocali);
						}
						else {
							sNumLocali = String.valueOf(nNumLocali);
						}
					}
					while (campi.get(codiceCampo + sNumLocali) != null);
				}
				else if (campi.get(sc.getId()) != null) {
					// Same joining without a suffix. Example: A="AB", B="CD" becomes A="ABCD".
					valoreCampo.append(campi.get(sc.getId()));
					// Si puo' eliminare il campo arcinoto
					campi.remove(sc.getId());

					while (sc.getNextCampo() != null) {
						sc = sc.getNextCampo();
						
						if (campi.get(sc.getId()) != null) {
							valoreCampo.append(campi.get(sc.getId()));
							// Rimozione immediata dei dati
							campi.remove(sc.getId());
						}
						else {
							break;
						}
					}
					
					campi.put(codiceCampo, valoreCampo.toString());
				}
			}
		}
	}
	
	/**
	 * Estrae la chiave posizione da un record questionario (sia di testa che di dettaglio).
	 * 
	 * @return zallavo.aque2006_1.fornitura.ChiavePosizione
	 * @param rigaArchEst java.lang.String
	 */
	private ChiavePosizione estraiChiavePosizione(String rigaArchEst) {
		// "-1" is only a placeholder until caricaRecordPos sets the real income type.
		return new ChiavePosizione(rigaArchEst.substring(posiz_codFisc, posiz_codFisc + 16), "-1");
	}
	
	/** Data la stringa rappresentante la riga del questionario dalla quale 
	 * e' possibile estrarre la chiave del questionario, ritorna l'array 
	 * contenente le seguenti informazioni:
	 *	- nelle posizioni 0, 1 e 2 rispettivamente il codAttivita,
	 * 		codiceFiscale e tipoReddito del questionaro;
	 *	- nella posizione 3 il codiceQuestionario;
	 * 	- nella posizione 4 il flag omocodice (vale 1 se true, 0 altrimenti);
     *	- nella posizione 5 il flag variazione (vale 1 se true, 0 altrimenti);
	 * 	- nella posizione 6 il flag esonero;
	 *	- nella posizione 7 il flag Euro (in ogni caso vale 1)
	 * 
	 * @return java.lang.String[]
	 */
	private String[] estraiChiaveQuestionario(String rigaArchEst) {

		// Tax code and income type come from the position, not from the line. Only activity code,
		// questionnaire code and flags are read from the line, which needs at least 128
		// characters.
		String[] campiChiaveQuestionario = new String[8];

        //cod attivita
		campiChiaveQuestionario[0] = rigaArchEst.substring(posiz_codAtt, posiz_codAtt + 5);
        //codice_fiscale
		campiChiaveQuestionario[1] = chiavePos.getCodiceFiscale();
		
		campiChiaveQuestionario[2] = chiavePos.getTipoReddito();
		campiChiaveQuestionario[3] = rigaArchEst.substring(posiz_codQuest, posiz_codQuest + 6).trim();
        // stato_omocodice
		campiChiaveQuestionario[4] = rigaArchEst.substring(posiz_omocodice, posiz_omocodice + 1);
        //per i questionari E lo stato di variazione non viene valorizzato
		if(campiChiaveQuestionario[3].startsWith("E"))
            campiChiaveQuestionario[5] = "0";
        else    
            //stato_var_prec_anno
            campiChiaveQuestionario[5] = rigaArchEst.substring(posiz_variazione, posiz_variazione + 1);
        //flag_esonero
        campiChiaveQuestionario[6] = rigaArchEst.substring(posiz_esonero, posiz_esonero + 1);
        //flag_euro
        campiChiaveQuestionario[7] = "1";

		return campiChiaveQuestionario;
	}
	
	/**
	 * Ritorna la chiave del questionario
	 * 
	 * @return ChiaveQuestionario
	 */
	public ChiaveQuestionario getChiaveQuestionario() {
		boolean bOmocodice = false, bVariazione = false, bEsonero = false, bFlagEuro = false;
		// Without loaded records there is no head to build the key from.
		if (recordPos == null)
			return null;
		String[] campiChiaveQuestionario = estraiChiaveQuestionario((String)recordPos.elementAt(0));
        // flg_omocodia	
        if (campiChiaveQuestionario[4].equals("1"))
			bOmocodice = true;
        //flg_variazione_fisco
        if (campiChiaveQuestionario[5].equals("1"))
            bVariazione = true;
        //flg_esonero_fisco
		if (campiChiaveQuestionario[6].equals("1"))
			bEsonero = true;
        //flag_euro
		if (campiChiaveQuestionario[7].equals("1"))
			bFlagEuro = true;
		return new ChiaveQuestionario(campiChiaveQuestionario[0], campiChiaveQuestionario[1],
			campiChiaveQuestionario[2], campiChiaveQuestionario[3], "", "", bOmocodice, bVariazione, 
				bEsonero, bFlagEuro);
	}
	
	/**
	 * Ritorna il tipo di record
	 * 
	 * @return char
	 * @param riga String
	 */
	private char getTipoRecord(String riga) {
		// The record type is the first character, so an empty line throws
		// StringIndexOutOfBoundsException.
		return riga.charAt(posiz_tipo_record);
	}
	
	/**
	 * Indica se il record e' un dettaglio 
	 * 
	 * @return boolean	true se e' un dettaglio
	 * @param riga java.lang.String
	 */
	public boolean isRecordDett(String riga) {
		if (getTipoRecord(riga) == charRecordDett)
			return true;
		return false;
	}

	/**
	 * Determina se il record appartiene alla posizione corrente
	 * 
	 * @return boolean	true se il codice fiscale del record e' quello della posizione
	 * @param rigaLetta java.lang.String
	 * @param nNumRigaLetta int
	 */
	public boolean isRecordDiPosizione(String rigaLetta, int nNumRigaLetta) {

        //codice_fiscale
		String cfRecord = rigaLetta.substring(posiz_codFisc,
				posiz_codFisc + 16);
		// Tax codes are compared ignoring case. On a match the line number becomes the end of the
		// position, and verificaSequenzaOk uses it in its error text.
		if (chiavePos.getCodiceFiscale().equalsIgnoreCase(cfRecord)) {
			nNumRigaFinePos = nNumRigaLetta;			
			return true;
		}
		return false;
	}
	
	/**
	 * Indica se il record e' una testa
	 * 
	 * @return boolean	true se e' una testa
	 * @param riga java.lang.String
	 */
	public boolean isRecordTesta(String riga) {
		if (getTipoRecord(riga) == charRecordTesta)
			return true;
		return false;
	}
	
	/**
	 * Restituisce l'hashmap che associa i codici campo ai rispettivi valori
	 * 
	 * @return java.util.Hashtable
	 */
	public Hashtable leggiCampi(
                Vector specificheTestaEstratte, Vector specificheQEstratte, Vector specificheREstratte) {
		Hashtable campi = null;
		
		String codiceCampo = "";
		String suffixQuadroMultiplo = "";
		int index = 0;
        Vector<CampoKeyVal> campiTestaQ = null;
		Vector<CampoKeyVal> campiDettQ = null;
		Vector<CampoKeyVal> campiDettR = null;
	
		Vector<CampoKeyVal> campiMultipli = null;

		// Head fields are read from offset 1 on the first record.
		campiTestaQ = leggiCampiPos(specificheTestaEstratte, posiz_inizio_testa, 
										(String)recordPos.elementAt(0));
		// The positional questionnaire fields are read from offset 111 on the same head record, up
		// to the spec that marks the non-positional table.
		campiDettQ = leggiCampiPos(specificheQEstratte, posiz_fine_testa, 
										(String)recordPos.elementAt(0));
		for (int k = 1; k < recordPos.size(); k++) {
			// campiDettR exists only if there is at least one detail record. With a head alone,
			// caricaHash and removeAllElements below get null and throw.
			if (k==1)
				campiDettR = new Vector<>();
			index = posiz_fine_testa;

			// Each detail record holds 17-character slots from offset 111: a 6-character code,
			// then an 11-character value. Example: slot 2 has its code at 145..150 and its value
			// at 151..161.
			for (int i = 0; i < lung_tab_non_pos / 17 && index < 1900; i++) {
				codiceCampo = ((String) recordPos.elementAt(k)).substring(index, index + 6);
				// A blank code skips its whole slot, value included.
				if (codiceCampo.trim().equals("")) {
					index += 17;
					continue;
				}
				index += 6;
				int nNumPosCampo = -1;
				for (int h=0; h<specificheREstratte.size(); h++) {
					if (((SpecificheCampo)specificheREstratte.elementAt(h)).getId().equals(codiceCampo)) {
						nNumPosCampo = h;
						break;
					}
				}
				// An unknown code gets error 405 on record type "R" and makes the position
				// non-conforming, but reading goes on.
				if (nNumPosCampo == -1) {
					//E' entrato nel ramo del campo che risulta illeggibile
					if (lstErr == null)
								lstErr = new Vector<>();
					lstErr.addElement(new CampiDgn(chiavePos.getCodiceFiscale(), 
													codQuest, 
													codAtt, 
													"R", 
													0, 2, 
													405, 
													codiceCampo));
					bConforme = false;
					// Incremento il valore di index per non rimanere disallineato
					index += 11;
					continue;
				}
				campiDettR.addElement(new CampoKeyVal(
											codiceCampo, 
											((String) recordPos.elementAt(k)).substring(index, index + 11)));
				index += 11;
			}
		}

		campi = new Hashtable();
		// Load order is head, questionnaire, then detail. A code present in more than one wins
		// with its detail value.
		caricaHash(campiTestaQ, campi);

		caricaHash(campiDettQ, campi);

		caricaHash(campiDettR, campi);
		// Split fields are joined only while the position is still conforming, so a failed check
		// leaves the raw pieces in place.
		if (bConforme) {
			componiCampiSpezzati(campi, specificheQEstratte);
			if (campiMultipli != null) {
				componiCampiSpezzati(campi, campiMultipli);
			}
		}
		// Non aver ricercato, controllato e memorizzato campi non conformi per
		//	le specifiche dei questionari significa evitare che nel database
		//	compaino dati sporchi attraverso i campi con una lunghezza
		//	maggiore del dovuto.
		// Liberazione memoria
		campiTestaQ.removeAllElements();
		campiDettQ.removeAllElements();
		campiDettR.removeAllElements();
		campiTestaQ = null;
		campiDettQ = null;
		campiDettR = null;
		Enumeration chiaviCampi = campi.keys();
		Enumeration valoriCampi = campi.elements();
	
		// Values are trimmed so the stored fields lose their padding.
		while(chiaviCampi.hasMoreElements()) {
			campi.put((String)chiaviCampi.nextElement(), ((String)valoriCampi.nextElement()).trim());
		}
        
        if (campi != null) {
			return (Hashtable)campi.clone();
		}
		else 
			return null;
	}
	
	/**
	 * Estrae i dati contenuti nella riga passata nelle posizioni specificate dal vettore di
	 *	specifiche passato.
	 * 
	 * @return java.util.Vector
	 * @param specifiche java.util.Vector
	 * @param ind int
	 * @param riga java.lang.String
	 */

	private Vector<CampoKeyVal> leggiCampiPos(Vector specifiche, int ind, String riga) {
		int index = ind;
		Vector<CampoKeyVal> campiPos = new Vector();
		Enumeration specificheCampi = specifiche.elements();
		
		while (specificheCampi.hasMoreElements()) {
			// Uses the instance field as the cursor, so after the call it holds the last spec
			// read.
			specificheCampo = (SpecificheCampo) specificheCampi.nextElement();
			// Stops at the non-positional table. Everything after it is read by slot in
			// leggiCampi.
			if (specificheCampo.isTabellaDeiNonPos())
				return campiPos;
			else if (! specificheCampo.getId().trim().equals("")){
				campiPos.addElement(
						new CampoKeyVal(
							specificheCampo.getId(),
							riga.substring(index,index + specificheCampo.getLung())));
			}
			// Every spec takes up its width, even when its id is blank and nothing is stored.
			// Example: start 1, widths 16 and 5 put the second field at 17..21.
			index += specificheCampo.getLung();
		}
		return (Vector<CampoKeyVal>) campiPos.clone();
	}
	
	/**
	 *  Questo metodo si occupa di memorizzare il numero della riga in cui inizia la posizione
	 */
	public void setNumRigaInizioPos(int nNumRigaLetta) {
		nNumRigaInizioPos = nNumRigaLetta;
	}
		
	/**
     * Questo metodo si occupa di controllare che la chiave del questionario (codAttivita, codiceFiscale,
     * tipoReddito, codiceQuestionario, omocodice, variazione, esonero) del record di testa
     * sia formalmente congrua.
     * 
     * Dettaglio delle operazioni svolte dal metodo sul record di testa di ogni posizione:
     * - creazione di oggetto ChiaveQuestionario
     * - chiamata al metodo verificaChiaveOk di quest'ultimo allo scopo di verificare
     *      la congruita' formale della chiave
     * - verifica formale del flag che determina l'esonero dell'utente dall'invio del
     *      modello al Fisco (il flag dovrebbe essere =0 o =1)
     * - verifica formale del flag variazione del reddito (che deve essere =0 o =1 solo per i questionari
     * il cui codice non inizia con E)
     * - verifica formale del flag omocodice (che deve essere =0 o =1)
     *  
     */
	private boolean verificaChiaveQuestionarioPosOk() throws Throwable{
		boolean chiaveOK = true;
		String rigaArchEst  = (String)recordPos.elementAt(0);
		String [] campiChiaveQuestionario = estraiChiaveQuestionario(rigaArchEst);

		// codQuest must already be set by caricaRecordPos, because the variazione check below
		// calls trim on it.
		ChiaveQuestionario cq = new  ChiaveQuestionario(campiChiaveQuestionario[0],
                    campiChiaveQuestionario[1], campiChiaveQuestionario[2], campiChiaveQuestionario[3],
                    "", "", campiChiaveQuestionario[4].equals("1"), campiChiaveQuestionario[5].equals("1"),
                    campiChiaveQuestionario[6].equals("1"), campiChiaveQuestionario[7].equals("1"));

		// The key's own error list replaces lstErr instead of being appended to it.
		if(!cq.verificaChiaveOk(true)){
			lstErr = cq.getLstErr();
			chiaveOK = false;
		}
        //flag esonero dall'invio al fisco dei dati/errore
		if(!rigaArchEst.substring(posiz_esonero, posiz_esonero+1).equals("1") &&
           !rigaArchEst.substring(posiz_esonero, posiz_esonero+1).equals("0")){
            // Each flag must be exactly "0" or "1". Any other character gives error 400 naming the
            // flag.
            if (lstErr == null)
				lstErr = new Vector();
            lstErr.addElement(new CampiDgn(cq.getCodiceFiscale() , codQuest , codAtt, 
                    "Q", 0, 2, 400, "flag esonero"));
            chiaveOK = false;
		}
        //flag variazione del reddito/errore
        //verifica non eseguita per i questionari E
        if(!codQuest.trim().startsWith("E") &&
           !rigaArchEst.substring(posiz_variazione, posiz_variazione+1).equals("1") &&
		   !rigaArchEst.substring(posiz_variazione, posiz_variazione+1).equals("0")){
			if (lstErr == null)
				lstErr = new Vector();
            lstErr.addElement(new CampiDgn(cq.getCodiceFiscale() , codQuest , codAtt, 
                    "Q", 0, 2, 400, "flag variazione"));
            chiaveOK = false; 
		}
        //flag omocodice/errore
        if(!rigaArchEst.substring(posiz_omocodice, posiz_omocodice+1).equals("1") &&
           !rigaArchEst.substring(posiz_omocodice, posiz_omocodice+1).equals("0")){
            if (lstErr == null)
				lstErr = new Vector();
            
            lstErr.addElement(new CampiDgn(cq.getCodiceFiscale() , codQuest , codAtt, 
                    "Q", 0, 2, 400, "Flag omocodice"));
            
            chiaveOK = false;
        }

		if (!chiaveOK)
			bConforme = false;
		return chiaveOK;
	}
	
	/**
	 * Controlla che il codice attivita del record di detaglio sia uguale al codice attivita
	 *	della testa.
	 * 
	 * @return boolean
	 */
	private boolean verificaCodAttSequenzaOK() {
		boolean bSequenzaOk = true;
		
		// The head is also compared, so a head differing from codAtt is reported too. Each
		// mismatching record gets error 458 with its own line number, start row plus i.
		for (int i = 0; i < recordPos.size(); i++) {
			//ATTENZIONE RIVEDERE LA VALIDITA IN PARTICOLARE SE I SINGOLI RECORD
			//	NON HANNO LO STESSO CODICE ATTIVITA
			if (! estraiChiaveQuestionario((String)recordPos.elementAt(i))[0].equals(codAtt)) {
				if (lstErr == null)
					lstErr = new Vector();
				// Viene settato l'errore a livello di cod.attivita' differente per ogni riga anomala
				lstErr.addElement(new CampiDgn(chiavePos.getCodiceFiscale(), 
				codQuest , 
				codAtt, 
				((String)recordPos.elementAt(i)).substring(0,1), 
				0, 
				2, 
				458, 
				String.valueOf(nNumRigaInizioPos + i)));
				bSequenzaOk = false;
			}
		}
		if (! bSequenzaOk)
			bConforme = false;
		
		return bSequenzaOk;
	}
	
	
	public boolean verificaPosizioneOk() throws Throwable {

		// The checks run in order and stop at the first failure, so key and activity code are
		// checked only on a well-formed sequence.
		if (verificaSequenzaOk()) {
			if (verificaChiaveQuestionarioPosOk())
				return verificaCodAttSequenzaOK();
			else
				return false;
		}
		else
			return false;
	}
	
	/**
	 * Verifica l'ordine del record di testa di posizione e dei record di dettaglio
	 * 
	 * @return boolean
	 */
	private boolean verificaSequenzaOk() {
		boolean bSequenzaOk = true;
		// A position needs a head and at least one detail. A lone record gives error 453 with its
		// start row. An empty vector passes this check.
		if (recordPos.size() == 1) {
			if (lstErr == null)
				lstErr = new Vector();
			// Posizione composta da un solo record
			lstErr.addElement(
				new CampiDgn(
					chiavePos.getCodiceFiscale(),
					codQuest,
					codAtt,
					((String)recordPos.elementAt(0)).substring(0,1),
					0, 
					2,
					453,
					String.valueOf(nNumRigaInizioPos)
				)
			);
			bSequenzaOk = false;
			
		}
		else {
			// The first record must be a head and every later one a detail. Only the first break
			// is reported.
			int nNumeroRecord = recordPos.size();
			for (int i = 0; i < nNumeroRecord; i++) {
				if (i==0) {
					if (!isRecordTesta((String)recordPos.elementAt(i))) {
						bSequenzaOk = false;
						break;
					}
				}
				else if (!isRecordDett((String)recordPos.elementAt(i))) {
					bSequenzaOk = false;
					break;
				}
			}
			// Error 449 carries the row range as "start*end", for example "12*15".
			if (!bSequenzaOk) {
				if (lstErr == null)
					lstErr = new Vector();
				String codiceQuestionario = "";
				String codiceAttivita = "";
				// viene settato l'errore a livello di record
				lstErr.addElement(
					new CampiDgn(
					chiavePos.getCodiceFiscale(),
					codiceQuestionario,
					codiceAttivita,
					null,
					0,
					2,
					449,
					(new StringBuffer(
						String.valueOf(nNumRigaInizioPos)
					)
					).append("*")
					.append(String.valueOf(nNumRigaFinePos))
					.toString()
				  )				
				);
			}
		}
		if (!bSequenzaOk)
			bConforme = false;
		return bSequenzaOk;
	}

	/**
	 * Suddivide i record della posizione in posizioni distinte, una per ogni record di testa.
	 * 
	 * @param	par_vPosizioni di tipo Vector da riempire attraverso questo metodo
	 */	
	public void suddividiPosizioni(Vector par_vPosizioni) {
		
		// Il Vector temporaneo tiene i record di ogni posizione distinta.
		Vector vecTemp = new Vector();
		
		// A new group starts at every head. Example: Q D D Q D gives [Q D D] and [Q D]. Detail
		// records before the first head form a group of their own.
		for (int indice = 0; indice < recordPos.size(); indice++) {
			if(isRecordTesta((String)recordPos.elementAt(indice))) {
				if (vecTemp.size()!=0)
					par_vPosizioni.add(vecTemp);
				vecTemp = new Vector();
				vecTemp.add(recordPos.elementAt(indice));
			}else {
				vecTemp.add(recordPos.elementAt(indice));
			}
		}
		if (vecTemp.size()!=0)
			par_vPosizioni.add(vecTemp);
		
	}
	
	/**
	 * Carica i record della posizione, ricava codice attivita', codice questionario
	 * e tipo reddito dal primo record di testa e reimposta lo stato dei controlli.
	 */
	public void caricaRecordPos(Vector p_vPos) {
		
		String record = null;
		String tipoRedd = "-1";
		// The passed vector is kept as it is and is not copied.
		recordPos = p_vPos;
		
		for (int indice = 0; indice < recordPos.size(); indice++) {
			record = (String)recordPos.elementAt(indice);
			// Only the first head sets codAtt, codQuest and the income type. With no head the
			// income type stays "-1" and codAtt and codQuest keep their earlier values.
			if (isRecordTesta(record)) {
				codAtt = record.substring(posiz_codAtt, posiz_codAtt + 5);
				codQuest = record.substring(posiz_codQuest, posiz_codQuest + 6).trim();
				tipoRedd = determinaTipoReddito(record, codQuest);
				break;
			}		
		}
		
		chiavePos.setTipoReddito(tipoRedd);
		// Resets the results of the checks, so this must run before verificaPosizioneOk and
		// leggiCampi, which add errors.
		bConforme = true;
		bAnomalie = false;
		lstErr = null;
	}
	
	
	/**
	 * Verifica la presenza corretta delle tipologie di reddito nelle posizioni
	 * @param v_Posizioni un Vector contenente le posizioni distinte
	 * @return false se le posizioni sono piu' di due o se una tipologia di reddito compare piu' di una volta
	 */
	public boolean verificaTipologieRedditoPresenti(Vector v_Posizioni) {

		
		// Zero or one position always passes, and more than two always fail. With two, incomes "0"
		// and "1" count as one class and "2" as another. Each class may appear once, so 1+2 passes
		// and 0+1 fails. Other values are not counted.
		int contatoreTipRed1 = 0;
		int contatoreTipRed2 = 0;
		boolean isCorretto = true;
		
		// variabili locali
		String tipoReddito = null;
		String record = null;
		
		// variabili per i cicli
		Vector recordsPosizione;
		
		int indicePos = 0;
		int indiceRec = 0;
		
		// con piu' di due posizioni la verifica fallisce
		if (v_Posizioni.size() > 2) {
			isCorretto = false;
		} else if (v_Posizioni.size() == 2) {
			for (indicePos = 0; indicePos < v_Posizioni.size(); indicePos++) {
				
				recordsPosizione = (Vector) v_Posizioni.elementAt(indicePos);
				for (indiceRec = 0; indiceRec < recordsPosizione.size(); indiceRec++) {
					record = (String) recordsPosizione.elementAt(indiceRec);
					
					// controllo della testa della posizione...
					if (record.startsWith("Q")) {
						// ne ricavo la tipologia di reddito
						String codiceQuestionario = record.substring(posiz_codQuest, posiz_codQuest + 6).trim();
						tipoReddito = determinaTipoReddito(record, codiceQuestionario);
						if (tipoReddito.equals("0") || tipoReddito.equals("1")) {
							contatoreTipRed1 = contatoreTipRed1 + 1;
						} else if (tipoReddito.equals("2")) {
							contatoreTipRed2 = contatoreTipRed2 + 1;
						}
					}	
				}
			}
	
			// se una tipologia compare piu' di una volta allora ho un errore
			if (contatoreTipRed1 > 1 || contatoreTipRed2 > 1) {
				isCorretto = false;
			}
		}
		
        // Reports error 449 with the row range, but does not change bConforme.
        if (!isCorretto) {
			if (lstErr == null)
				lstErr = new Vector();
			String codiceQuestionario = "";
			String codiceAttivita = "";
			// viene settato l'errore a livello di record
			lstErr.addElement(
				new CampiDgn(
					chiavePos.getCodiceFiscale(),
					codiceQuestionario,
					codiceAttivita,
					null,
					0,
					2,
					449,
					(new StringBuffer(
						String.valueOf(nNumRigaInizioPos)
					)
					).append("*")
					.append(String.valueOf(nNumRigaFinePos))
					.toString()
				  )
			);
		}
		
		return isCorretto;
			
	}
	
	public void setNumRigaFinePos(int num) {
		nNumRigaFinePos = num;
	}
	
}
