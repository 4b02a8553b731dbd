package zallavo.aque2006_1.fornitura;

import java.util.StringTokenizer;
import java.util.Vector;

/**
* Questa classe, estendendo la classe PosizioneInfoQ, rappresenta
* l'insieme dei quadri (record) di posizione del modello Q
*
*/
public class Posizione extends PosizioneInfoQ {
    // Variabili

    /**
     * La variabile associata alla costante nella classe Posizione, il
     * cui significato è la lunghezza del codice di un campo del modello. 
     * Il suo valore è '<code>6</code>'
     * @see Posizione#LUNG_VAL_CAMPO
     */
    public static final int LUNG_COD_CAMPO = 6;

    /**
     * Una costante nella classe Posizione, il cui significato è la 
     * lunghezza del valore dell'informazione o del sottocampo di un quadro.
     * Il suo valore è '<code>11</code>'
     * @see Posizione#LUNG_COD_CAMPO
     */
    public static final int LUNG_VAL_CAMPO = 11;

    /**
     * Una variabile di istanza, il cui significato è il carattere del
     * codice del campo '<code>tipoRecord</code>' nel record di testa.
     * Il suo valore in questa classe è pari a 'Q'
     */
    protected char charRecordTesta;

    /**
     * Una variabile di istanza, il cui significato è il carattere del
     * codice del campo '<code>tipoRecord</code>' nel record di dettaglio.
     * Il suo valore in questa classe è pari a 'R'
     */
    protected char charRecordDett;

    /**
     * Una variabile di istanza, il cui significato è la lunghezza
     * della parte di tabella non relativa alla posizione.
     * Il suo valore in questa classe è '<code>1785</code>'
     */
    protected int lung_tab_non_pos;

    /**
     * Una variabile di istanza di tipo <code>SpecificheCampo</code>.
     * @see zallavo.aque2006_1.fornitura.SpecificheCampo
     */
    private SpecificheCampo specificheCampo;

    /**
     * Una variabile di istanza, il cui significato è un vettore delle
     * righe (record) della posizione, una per elemento.
     */
    protected Vector recordPos;

    protected class CampoKeyVal {

        String codCampo;
        String valore;

        public CampoKeyVal() {
        }

        public CampoKeyVal(String codCampo, String valore) {
            this.codCampo = codCampo;
            this.valore = valore;
        }

        /**
         * The value is formatted according to the field spec, while the two-string constructor
         * stores it unchanged.
         */
        public CampoKeyVal(SpecificheCampo sc, String valore) {
            this.codCampo = sc.getId();
            this.valore = formattaValore(valore, sc);
        }

        public String getCodCampo() {
            return codCampo;
        }

        public String getValore() {
            return valore;
        }

        public String formattaValore(String valore, SpecificheCampo sc) {
            return MetodiUtili.formattaValore(valore, sc, false);
        }
    };
    // fine classe interna CampoKeyVal

    //******************************* Metodi *********************************

    /**
     * Il costruttore della classe.
     * @see zallavo.aque2006_1.fornitura.PosizioneInfoQ#PosizioneInfoQ
     */
    public Posizione() {
        super();
        // iniz. variabili
        chiavePos =  new ChiavePosizione();
        // These characters are compared with column 3 of the model rows to choose header or detail
        // specs.
        charRecordTesta = 'Q';
        charRecordDett = 'R';
        lung_tab_non_pos = 1785;
    }

    /**
     * Un metodo per aggiungere una riga memorizzata nella variabile
     * recordPos
     * @param rigaLetta una stringa, rappresentante una riga
     * da aggiungere alla variabile di istanza 'recordPos'
     * @see zallavo.aque2006_1.fornitura.Posizione#recordPos
     */
    public void addRecord(String rigaLetta) {
        // The vector is created lazily, so recordPos stays null until the first row is added.
        if (recordPos == null) {
            recordPos = new Vector();
        }
        recordPos.addElement(rigaLetta);
    }

    /**
     * Estrae dal vettore 'model' del modello le specifiche delle righe
     * del tipo di record indicato e per ogni riga costruisce un'istanza
     * di SpecificheCampo con le informazioni della riga. Le specifiche
     * sono posizionali se tipoRecord e' pari a charRecordTesta.
     * @param model il modello riportato in un vettore di righe, da cui
     * si vogliono estrarre le specifiche
     * @param tipoRecord un carattere che riporta il tipo di record da estrarre
     * @return l'elenco delle specifiche, oppure null se non ce ne sono
     * @see zallavo.aque2006_1.fornitura.Posizione#charRecordTesta
     * @see zallavo.aque2006_1.fornitura.Posizione#charRecordDett
     */
    public Vector estraiSpecifiche(Vector model, char tipoRecord) {
        Vector specifiche = new Vector();
        String[] tabcodici;
        SpecificheCampo sc = null;
        // le specifiche del record di testa sono posizionali,
        // quelle degli altri record no
        boolean bPosizionale;

        // Controllo il tipo di record
        if (tipoRecord == charRecordTesta) {
            // Only the header record type yields positional specs. Every other type, including
            // charRecordDett, is non-positional.
            bPosizionale = true;
        } else {
            bPosizionale = false;
        }

        // Estraggo il numero di righe del modello
        int nNumeroModel = model.size();

        for (int i = 0; i < nNumeroModel; i++) {
            tabcodici = (String[]) model.elementAt(i);

            // Controllo se si tratta delle righe che interessano
            if (tabcodici[3].charAt(0) == tipoRecord) {

                // Trattamento campi multipli
                if (tabcodici[1].equalsIgnoreCase("(nq)")) {
                    int numQuadMult = 0;
                    String qmName = tabcodici[0];
                    // si salta l'elemento che riporta (nq)
                    i++;
                    // This row both supplies the frame count (the digits after the last '*' in
                    // column 2) and is added as a spec itself. A non-numeric tail throws
                    // NumberFormatException.
                    tabcodici = (String[]) model.elementAt(i);
                    // recupero il numero di quadri multipli (è
                    // posizionato nel terzo campo della tabcodici, dopo
                    // l'ultimo asterisco)
                    numQuadMult = Integer.parseInt
                            (tabcodici[2].substring(tabcodici[2].lastIndexOf("*") + 1),10);
                    sc = new SpecificheCampo(tabcodici[1], tabcodici[2],
                            false, bPosizionale);
                    specifiche.addElement(sc);

                    i++;
                    tabcodici = (String[]) model.elementAt(i);

                    // Rows are read past the block without a bounds check. A multiple frame must
                    // be followed by at least one more row, or elementAt throws
                    // ArrayIndexOutOfBoundsException.
                    while (tabcodici[0].equals(qmName)) {

                        if (tabcodici[1].equalsIgnoreCase("(m)")) {
                            int conteggioElemQM = 0;
                            // per assegnare lo stesso valore di tali
                            // campi ai quadri successivi
                            Vector v_tabCodiciElemQM = new Vector();

                            i++;
                            tabcodici = (String[]) model.elementAt(i);
                            // aggiungo le specifiche di tutti gli elementi
                            // del primo quadro multiplo
                            while (tabcodici[0].equals(qmName) &&
                                    !tabcodici[1].equalsIgnoreCase("(f)")) {

                            	// Unlike single fields, rows of multiple frames are added without
                            	// the solo-di-input check, and chained subfields are not followed.
                            	sc = new SpecificheCampo(tabcodici[1],
                                        tabcodici[2], false, bPosizionale);
                                specifiche.addElement(sc);
                                v_tabCodiciElemQM.addElement(tabcodici);
                                // memorizza il numero di elementi sotto
                                // quadromultiplo
                                conteggioElemQM++;
                                // il campo ccm conta come due elementi
                                if (tabcodici[1].equalsIgnoreCase("ccm")) {
                                    // conteggioElemQM is the position step between copies, so a
                                    // ccm field moves the positions of later frames by two.
                                    conteggioElemQM++;
                                }
                                i++;
                                tabcodici = (String[]) model.elementAt(i);
                            } // while

                            // creo quadri multipli
                            for (int numQuad = 2; numQuad <= numQuadMult; numQuad++) {
                                for (int indElemQM = 0; indElemQM < v_tabCodiciElemQM.size(); indElemQM++) {

                                    String[] tabCodiciTemp = (String[]) v_tabCodiciElemQM.elementAt(indElemQM);

                                    // nuovo array con i primi 5 elementi dell'array
                                    String[] tabCodiciTempNew = {tabCodiciTemp[0],
                                            tabCodiciTemp[1], tabCodiciTemp[2], tabCodiciTemp[3],
                                            tabCodiciTemp[4]};
                                    String codiceModel = tabCodiciTempNew[1]; // il campo col codice - ( campo 2 del modello)
                                    String riga = creaRigaPerQM(numQuad, conteggioElemQM, tabCodiciTempNew[2]);
                                    tabCodiciTempNew[2] = riga;

                                    sc = new SpecificheCampo(codiceModel, riga, false, bPosizionale);
                                    sc.setTabCodiciQM(tabCodiciTempNew);
                                    specifiche.addElement(sc);
                                } // for
                            } // for
                            // salto '(f)' che non interessa
                            if (tabcodici[1].equalsIgnoreCase("(f)")) {
                                // The '(f)' marker closes the element list of the first frame and
                                // is not turned into a spec.
                                i++;
                                tabcodici = (String[]) model.elementAt(i);
                            }
                        } else {
                            // righe facenti parte di un quadro singolo
                            sc = new SpecificheCampo(tabcodici[1],
                                    tabcodici[2], false, bPosizionale);
                            specifiche.addElement(sc);
                            i++;
                            tabcodici = (String[]) model.elementAt(i);
                        }
                    } // while - cicla nei quadri multipli
                    // The inner loops stop on the first row that is outside the multiple frame,
                    // already read. Stepping back lets the for loop's i++ land on that row instead
                    // of skipping it.
                    i--; // il for riprende dalla prima riga fuori dal quadro multiplo
                } // if (tabcodici[1].equalsIgnoreCase("(nq)")) {

                // Trattamento campi singoli
                else {
                    sc = new SpecificheCampo(tabcodici[1],tabcodici[2], false, bPosizionale);
                    // aggiungo la specifica del campo solo se non è solo di input
                    if (!sc.isSoloDiInput()) {
                        specifiche.addElement(sc);
                        // nel caso di sottocampi concatenati li aggiungo
                        while (sc.getNextCampo() != null) {
                            sc = sc.getNextCampo();
                            specifiche.addElement(sc);
                        }
                    }
                } // else
            } // if tipoRecord
        } // for i
        // An empty result is returned as null, not as an empty vector, so callers must check for
        // null.
        if (specifiche.size() != 0) {
            return ((Vector) specifiche.clone());
        } else {
            return null;
        }
    }// estraiSpecifiche(Vector model, char tipoRecord)

    // Crea la riga del modello per l'elemento del quadro multiplo numQuad,
    // a partire dalla riga del primo quadro multiplo
    private String creaRigaPerQM(int numQuad, int conteggioElemQM, String rigaQMUno) {
        StringBuffer codiceCampoNew = null;
        StringBuffer codiceCampoDecrErrNew = null;
        StringBuffer rigaNew = null;

        StringTokenizer strTok = new StringTokenizer(rigaQMUno, "*");
	    String codiceCampo = strTok.nextToken();
        String letteraQuadro = codiceCampo.substring(0,1); // quadro ad una lettera
        String parteColonna = codiceCampo.substring(4);
        // ricalcola la posizione (rif) spostandola in avanti di un
        // quadro multiplo per ogni quadro precedente
        String rif = codiceCampo.substring(1,4);
        int nRif = Integer.parseInt(rif,10);
        // Each earlier copy shifts the position by the element count of one multiple frame. For
        // example, rif "005" with numQuad 3 and conteggioElemQM 4 gives 5 + 2*4 = 13.
        int nRifNew = nRif+(numQuad-1)*conteggioElemQM;
        String rifNew = String.valueOf(nRifNew);

        // Only one to three digits are handled. A position above 999 matches no case, leaves both
        // buffers null, and the new row below then throws NullPointerException.
        switch(rifNew.length()) {
            case 1:
                // The field code is zero-padded back to letter plus three digits. The C.Dec.Errata
                // code gets the bare number, so 13 gives letter+"013" and letter+"13".
                codiceCampoNew = new StringBuffer(letteraQuadro);
                codiceCampoNew.append("0");
                codiceCampoNew.append("0");
                codiceCampoNew.append(rifNew);
                // C.Dec. Err.
                codiceCampoDecrErrNew = new StringBuffer(letteraQuadro);
                codiceCampoDecrErrNew.append(rifNew);
                break;
            case 2:
                codiceCampoNew = new StringBuffer(letteraQuadro);
                codiceCampoNew.append("0");
                codiceCampoNew.append(rifNew);
                // C.Dec. Err.
                codiceCampoDecrErrNew = new StringBuffer(letteraQuadro);
                codiceCampoDecrErrNew.append(rifNew);
                break;
            case 3:
                codiceCampoNew = new StringBuffer(letteraQuadro);
                codiceCampoNew.append(rifNew);
                // C.Dec. Err.
                codiceCampoDecrErrNew = new StringBuffer(letteraQuadro);
                codiceCampoDecrErrNew.append(rifNew);
                break;
        }

        rigaNew = new StringBuffer(codiceCampoNew.toString());
        rigaNew.append(parteColonna);
        rigaNew.append("*");
        rigaNew.append(codiceCampoDecrErrNew.toString());
        // The second token (the old C.Dec.Errata) is dropped, because the new one was already
        // appended. The row must have at least two '*'-separated tokens.
        strTok.nextToken(); // avanza al token successivo al C. Dec. Errata

        // Costruz. riga modello contenente nuovo codice campo e nuovo C.Dec.Errata
        // copiando il resto della riga letta dal modello
        while(strTok.hasMoreTokens()) {
            rigaNew.append("*");
            rigaNew.append(strTok.nextToken());
        }
        return rigaNew.toString();

    }

    /**
     * Estrae le specifiche delle righe della testata del tipo di record
     * indicato, escluse quelle solo di input.
     * Per ogni riga della testata del modello, costruisce un'istanza di
     * SpecificheCampo posizionale con le informazioni della riga
     * @param testa un vettore di righe, rappresentanti le specifiche relative
     * alla testata Q
     * @param tipoRecord un carattere che riporta il tipo di record da estrarre
     * @return Un vettore con le specifiche relative alla testa Q, oppure null
     */
    protected Vector estraiSpecificheTesta(Vector testa, char tipoRecord) {
        Vector campiNontesta = null;
        SpecificheCampo sc = null;
        for (int i = 0; i < testa.size(); i++) {
            String[] tabcodici = (String[]) testa.elementAt(i);
            if (tabcodici[3].charAt(0) == tipoRecord) {
                sc = new SpecificheCampo(tabcodici[1], tabcodici[2],
                        false, true);
                // The vector is created on the first matching row, before the input-only check. So
                // null means no row of this type, while an empty vector means every matching row
                // was input-only.
                if (campiNontesta == null) {
                    campiNontesta = new Vector();
                }
                if (!sc.isSoloDiInput()) {
                    campiNontesta.addElement(sc);
                }
            }
        }
        if (campiNontesta != null) {
            return ((Vector) campiNontesta.clone());
        }
        return null;
    }// estraiSpecificheTesta

    /**
     * Estraggo le specifiche della testata e per ogni
     * riga, costruisce un'istanza di SpecificheCampo con le informazioni della riga
     * @param testa un vettore di righe, rappresentanti le specifiche relative
     * alla testata '<code>quadro</code>' Q
     * @return un vettore con le specifiche della testa Q, oppure null
     */
    public Vector estraiSpecificheTesta(Vector testa) {
        Vector campiNontesta = null;
        SpecificheCampo sc = null;
        for (int i = 0; i < testa.size(); i++) {
            String[] tabcodici = (String[]) testa.elementAt(i);
            // Header specs are always positional here, whatever the row's record type.
            sc = new SpecificheCampo(tabcodici[1], tabcodici[2], false, true);
            // The vector is created before the input-only check. The result is null only for an
            // empty testa, and empty when every row is input-only.
            if (campiNontesta == null) {
                campiNontesta = new Vector();
            }
            if (!sc.isSoloDiInput()) {
                campiNontesta.addElement(sc);
            }
        }
        if (campiNontesta != null) {
            return ((Vector) campiNontesta.clone());
        }
        return null;
    }// estraiSpecificheTesta

    /**
     * Un metodo che permette di accedere ai vari record di posizione
     * rappresentati nella variabile di istanza 'recordPos'
     * @return l'elenco dei record di posizione, oppure null
     * @see zallavo.aque2006_1.fornitura.Posizione#recordPos
     */
    public Vector getRecords() {
        if (recordPos != null) {
            // A shallow copy: adding or removing elements in the result does not change recordPos,
            // but the row strings are shared. The result is null before any addRecord.
            return ((Vector) recordPos.clone());
        }
        return null;
    }// getRecords

} // class Posizione
