package zallavo.aque2006_1.controllofornitura;

import zallavo.aque2006_1.dati.GestoreDati;
import zallavo.aque2006_1.fornitura.CampiDgn;
import zallavo.aque2006_1.fornitura.ChiaveQuestionario;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControlloPosizione {

	/*
	 * Campi per la gestione della specifica di un controllo di posizione.
	 */
	private final static int POS_QUADRO = 0;
	private final static int POS_CODICE_MODEL = 1;
	private final static int POS_INF_CAMPO = 2;
	private final static int POS_RECORD_QR = 3;

	/*
	 * Campi per la gestione del tipo di quadro sul quale applicare il controllo
	 * di posizione.
	 */
	private final static int QUADRO_SINGOLO = 0;
	private final static int QUADRO_MULTIPLO = 1;

	/* Vettore contenente gli elementi della testa */
	private java.util.Vector specificheTesta = null;
	/* Vettore contenente gli elementi del model */
	private java.util.Vector specificheModel = null;
	/* Vettore contenente gli elementi degli altri qm */
	private java.util.Vector specificheAltriQM = null;
	/* Hashtable contenente i campi del questionario */
	private java.util.Hashtable campiQuestionario = null;
	/* Questionario sul quale si effettua il controllo */
	private ChiaveQuestionario chiaveQuestionario = null;
	/* Vettore per l'accumulo dei campi errati */
	private java.util.Vector campiErratiQuestionari = null;
	/* Vettore contenente le anomalie */
	private java.util.Vector vettoreAnomalie = null;

	/**
	 * Leaves every field null. eseguiControllo and the checks that read chiaveQuestionario need
	 * the five-argument constructor.
	 */
	public ControlloPosizione() {
		super();
	}

	public ControlloPosizione(
		Vector par_SpecificheTesta,
		Vector par_SpecificheModel,
		Vector par_specificheAltriQM,
		Hashtable par_hCampiQuestionario,
		ChiaveQuestionario par_ChiaveQuestionario) {

		super();

		setSpecificheTesta(par_SpecificheTesta);
		setSpecificheModel(par_SpecificheModel);
		setSpecificheAltriQM(par_specificheAltriQM);
		setCampiQuestionario(par_hCampiQuestionario);
		setChiaveQuestionario(par_ChiaveQuestionario);
	}

	/**
	 * Controlla che il campo cui fa riferimento il model sia effettivamente
	 * valorizzato con una stringa, di lunghezza non superiore al valore maxLength
	 * specificato (informazione_bean).
	 */

	private void controlloAlfaNumericModel(
		String par_sInformazioneBean,
		String par_sRecordAppartenenza,
		int par_nTipoQuadro)
		throws Throwable {
		int nLunghezzaCampo = 0;

		CampiDgn cdn = null;

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(par_sInformazioneBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();
		/* Salto il tag del file */
		st.nextToken();
		/* Recupero il limite massimo della lunghezza del campo */
		String sLunghezzaCampo = st.nextToken().trim();

		// A non-numeric length in the specification is a malformed specification, not a field
		// error, so it propagates instead of being recorded.
		try {
			nLunghezzaCampo = Integer.parseInt(sLunghezzaCampo);
		} catch (Throwable eccezione) {
			throw eccezione;
		}

		/* Recupero il valore del campo dall'Hashtable contenente i dati */
		String sValore = (String) this.getCampiQuestionario().get(sCampo);

		/* Controllo la lunghezza del campo */
		if (sValore.length() > nLunghezzaCampo) {
			/* Creo il Vector per il buffer degli errori */
			if (campiErratiQuestionari == null) {
				campiErratiQuestionari = new Vector();
			}
			/*
			 * Aggiungo un nuovo elemento al vector degli errori
			 */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					403,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
		}
	}

	/**
	 * Controlla che il campo cui fa riferimento il model sia effettivamente
	 * valorizzato con un comune, facendo il confronto con l'elenco dei codici
	 * catastali.
	 */
	private void controlloCodiceCatastale(
		String par_sInformazioneBean,
		String par_sRecordAppartenenza,
		int par_nTipoQuadro) {

		CampiDgn cdn = null;

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(par_sInformazioneBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();

		/* Recupero il valore del campo dall'Hashtable contenente i dati */
		String sValore = (String) this.getCampiQuestionario().get(sCampo);

		// Only record "Q", compared case-insensitively, accepts a blank value. For other records a
		// blank value is looked up like any code and reported if not found.
		if (par_sRecordAppartenenza.equalsIgnoreCase("Q")) {
			if (sValore.trim().length() == 0) {
				return;
			}
		}

		// A failed lookup is reported in vettoreAnomalie, not in campiErratiQuestionari with the
		// format and length errors.
		if (GestoreDati.getCodiciCatastali().indexOf(sValore) == -1) {

			/* Creo il Vector per il buffer degli errori */
			if (vettoreAnomalie == null) {
				vettoreAnomalie = new Vector();
			}

			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					3,
					108,
					sCampo);

			this.vettoreAnomalie.addElement(cdn);
		}
	}

	/**
	 * Controlla che il campo cui fa riferimento il model sia effettivamente
	 * valorizzato con un intero la cui lunghezza non superi quella
	 * rappresentata nell'informazione bean.
	 */
	private void controlloDefaultNumericModel(
		String par_sInformazioneBean,
		String par_sRecordAppartenenza,
		int par_nTipoQuadro)
		throws Throwable {
		int nLunghezzaCampo = 0;
		long lValore = 0L;

		CampiDgn cdn = null;

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(par_sInformazioneBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();
		/* Salto il tag del file */
		st.nextToken();
		/* Recupero il limite massimo della lunghezza del campo */
		String sLunghezzaCampo = st.nextToken().trim();

		try {
			nLunghezzaCampo = Integer.parseInt(sLunghezzaCampo);
		} catch (Throwable eccezione) {
			throw eccezione;
		}

		/* Recupero il valore del campo dall'Hashtable contenente i dati */
		String sValore = (String) this.getCampiQuestionario().get(sCampo);

		/* Si normalizza il valore numerico del campo */
		try {
			// Parsing and reprinting drops padding, leading zeros and a plus sign before the
			// length test. " 007" becomes "7", length 1, while "-12" keeps its sign and measures
			// 3.
			long nValore = Long.parseLong(sValore.trim());
			sValore = String.valueOf(nValore);
		} catch (Throwable eccezione) {
			/* Creo il Vector per il buffer degli errori */
			if (campiErratiQuestionari == null) {
				campiErratiQuestionari = new Vector();
			}
			/*
			 * Aggiungo un nuovo elemento al vector degli errori
			 */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					401,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
			// A non-numeric value gets only the parse error, never an additional length error.
			return;
		}

		/* Controllo la lunghezza del campo */
		if (sValore.trim().length() > nLunghezzaCampo) {
			/* Creo il Vector per il buffer degli errori */
			if (campiErratiQuestionari == null) {
				campiErratiQuestionari = new Vector();
			}
			/*
			 * Aggiungo un nuovo elemento al vector degli errori
			 */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					403,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
		}
	}

	/**
	 * Controlla che il campo cui fa riferimento il model sia effettivamente
	 * valorizzato con un intero compreso tra due estremi.
	 */
	private void controlloRangeNumericModel(
		String par_sInformazioneBean,
		String par_sRecordAppartenenza,
		int par_nTipoQuadro)
		throws Throwable {

		int nLunghezzaCampo = 0;
		int nEstremoInferiore = 0;
		int nEstremoSuperiore = 0;
		int nValoreCampo = 0;

		CampiDgn cdn = null;

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(par_sInformazioneBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();
		/* Salto il tag del file */
		st.nextToken();
		/* Recupero il limite massimo della lunghezza del campo */
		String sLunghezzaCampo = st.nextToken().trim();

		/* Recupero l'estremo Inferiore dell'intervallo */
		String sEstremoInferiore = st.nextToken().trim();

		/* Recupero l'estremo Superiore dell'intervallo */
		String sEstremoSuperiore = st.nextToken().trim();

		try {
			nLunghezzaCampo = Integer.parseInt(sLunghezzaCampo);
		} catch (Throwable eccezione) {
			throw eccezione;
		}

		try {
			nEstremoInferiore = Integer.parseInt(sEstremoInferiore);
		} catch (Throwable eccezione) {
			throw eccezione;
		}

		try {
			nEstremoSuperiore = Integer.parseInt(sEstremoSuperiore);
		} catch (Throwable eccezione) {
			throw eccezione;
		}

		/* Recupero il valore del campo dall'Hashtable contenente i dati */
		String sValore = (String) this.getCampiQuestionario().get(sCampo);

		/* Controllo i limiti del campo */
		try {
			// The value is parsed untrimmed, so " 5" is rejected as non-numeric.
			nValoreCampo = Integer.parseInt(sValore);
		} catch (Throwable eccezione) {
			/* Creo il Vector per il buffer degli errori */
			if (campiErratiQuestionari == null) {
				campiErratiQuestionari = new Vector();
			}
			/*
			 * Aggiungo un nuovo elemento al vector degli errori
			 */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					401,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
			return;
		}

		// Both bounds are inclusive. With min 1 and max 12, the values 1 and 12 pass and 0 and 13
		// are reported.
		if (nValoreCampo < nEstremoInferiore
			|| nValoreCampo > nEstremoSuperiore) {
			/* Creo il Vector per il buffer degli errori */
			if (this.campiErratiQuestionari == null) {
				this.campiErratiQuestionari = new Vector();
			}

			/* Aggiungo un nuovo elemento al vector degli errori */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					409,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
		}
	}

	/**
	 * Controlla che il campo cui fa riferimento il model sia effettivamente
	 * valorizzato con un intero e deve avere valore 0 o 1 (rappresenta un
	 * campo di tipo si/no).
	 */
	private void controlloToggleButtonModel(
		String par_sInformazioneBean,
		String par_sRecordAppartenenza,
		int par_nTipoQuadro) {

		int nValoreCampo = 0;

		CampiDgn cdn = null;

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(par_sInformazioneBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();

		/* Recupero il valore del campo dall'Hashtable contenente i dati */
		String sValore = (String) this.getCampiQuestionario().get(sCampo);

		/* Controllo il valore del campo */
		try {
			// Parsed untrimmed. " 1" is rejected as non-numeric.
			nValoreCampo = Integer.parseInt(sValore);
		} catch (Throwable eccezione) {
			/* Creo il Vector per il buffer degli errori */
			if (this.campiErratiQuestionari == null) {
				this.campiErratiQuestionari = new Vector();
			}
			/*
			 * Aggiungo un nuovo elemento al vector degli errori
			 */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					401,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
		}

		// Only exactly 0 or 1 passes. "01" parses to 1 and is accepted.
		if (nValoreCampo < 0 || nValoreCampo > 1) {
			/* Creo il Vector per il buffer degli errori */
			if (this.campiErratiQuestionari == null) {
				this.campiErratiQuestionari = new Vector();
			}

			/*
			 * Aggiungo un nuovo elemento al vector degli errori
			 */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					par_sRecordAppartenenza,
					0,
					2,
					409,
					sCampo);

			this.campiErratiQuestionari.addElement(cdn);
		}
	}

	/**
	 * gives back the array.
	 */
	private String[] costruisceSpecificaCampoOttoCaratteri(
		String[] par_vSpecificheModel,
		String sCampoOttoCaratteri) {
		/*
		 * Clona la specifica sostituendo i primi 6 caratteri delle informazioni
		 * del campo con il codice campo di 8 caratteri.
		 */

		String sInformazioniBean = par_vSpecificheModel[POS_INF_CAMPO];

		// Replaces the first 6 characters, which assumes a field name of exactly 6 characters.
		// "ABCDEF*T*9" with "ABCDEFGH" gives "ABCDEFGH*T*9".
		sInformazioniBean =
			sCampoOttoCaratteri + sInformazioniBean.substring(6);

		String[] nuoveSpecifiche = new String[5];

		// The copy holds 5 slots. A longer input array throws ArrayIndexOutOfBoundsException, and
		// a shorter one leaves the extra slots null.
		for (int i = 0; i < par_vSpecificheModel.length; i++) {
			nuoveSpecifiche[i] = par_vSpecificheModel[i];
		}

		nuoveSpecifiche[POS_INF_CAMPO] = sInformazioniBean;

		return nuoveSpecifiche;
	}

	/**
	 * Scandisce i vector di specifiche effettuando i controlli per ciascun
	 * campo secondo la tipologia specificata.
	 * 
	 * @throws Throwable
	 */
	public void eseguiControllo() throws Throwable {
		int nLunghezzaVector = 0;

		/* Scandisco il vector della testa */
		nLunghezzaVector = this.getSpecificheTesta().size();

		// Every field reaching a check method has passed verificaPresenzaCampo first, so its value
		// is never null there. This is what lets the check methods call length(), trim() and
		// parseInt on it directly. The test is case-sensitive: an entry ending in "#o" is
		// processed.
		for (int i = 0; i < nLunghezzaVector; i++) {
			try {
				String[] specifica = (String[]) getSpecificheTesta().elementAt(i);

				// evita l'elaborazione dei campi #O
				if (!specifica[POS_INF_CAMPO].endsWith("#O")) {
					if (verificaPresenzaCampo(specifica[POS_INF_CAMPO]))
						verificaCorrettezzaCampo(specifica, QUADRO_SINGOLO);
				}
			} catch (Throwable eccezione) {
				// Errors recorded before the throw remain in campiErratiQuestionari and
				// vettoreAnomalie. The elements after the failing one are not checked.
				throw eccezione;
			}
		}

		/* Scandisco il vector del model */
		nLunghezzaVector = this.getSpecificheModel().size();

		// Testa and model must be non-null, since size() is called on them unguarded. Only the
		// other-quadri list may be null.
		for (int i = 0; i < nLunghezzaVector; i++) {
			try {
				String[] specifica = (String[]) getSpecificheModel().elementAt(i);

				// evita l'elaborazione dei campi #O
				if (!specifica[POS_INF_CAMPO].endsWith("#O")) {
					if (verificaPresenzaCampo(specifica[POS_INF_CAMPO]))
						verificaCorrettezzaCampo(specifica, QUADRO_SINGOLO);
				}
			} catch (Throwable eccezione) {
				throw eccezione;
			}
		}

		/* Scandisco il vector degli altri quadri */
		if (this.getSpecificheAltriQM() != null) {
			nLunghezzaVector = this.getSpecificheAltriQM().size();

			for (int i = 0; i < nLunghezzaVector; i++) {
				try {
					String[] specifica = (String[]) getSpecificheAltriQM().elementAt(i);

					// evita l'elaborazione dei campi #O
					if (!specifica[POS_INF_CAMPO].endsWith("#O")) {
						if (verificaPresenzaCampo(specifica[POS_INF_CAMPO]))
							verificaCorrettezzaCampo(
								specifica,
								QUADRO_SINGOLO);
					}
				} catch (Throwable eccezione) {
					throw eccezione;
				}
			}
		}

	}

	/**
	 * Both error lists are created lazily, so this getter and getVettoreAnomalie return null, not
	 * an empty Vector, when nothing has been reported.
	 */
	public java.util.Vector getCampiErratiQuestionari() {
		return this.campiErratiQuestionari;
	}
	public java.util.Hashtable getCampiQuestionario() {
		return campiQuestionario;
	}
	public ChiaveQuestionario getChiaveQuestionario() {
		return chiaveQuestionario;
	}
	public Vector getSpecificheModel() {
		return specificheModel;
	}
	public Vector getSpecificheAltriQM() {
		return specificheAltriQM;
	}
	public Vector getSpecificheTesta() {
		return specificheTesta;
	}
	public Vector getVettoreAnomalie() {
		return vettoreAnomalie;
	}

	/**
	 * Elimina il qualificatore #i se e' presente.
	 */

	private String preparaInformazioniBean(String par_sInformazioniBean) {
		String sAppo = par_sInformazioniBean.trim();

		// Only a trailing "#I", in either case, is removed, and the result is trimmed. Otherwise
		// the argument is returned untrimmed. A trimmed string shorter than 2 characters throws
		// StringIndexOutOfBoundsException here.
		if (sAppo
			.substring((sAppo.length() - 2), sAppo.length())
			.equalsIgnoreCase("#I")) {
			return sAppo.substring(0, (sAppo.length() - 2));
		} else {
			return par_sInformazioniBean;
		}
	}

	private void setCampiErratiQuestionari(
		java.util.Vector newCampiErratiQuestionari) {
		campiErratiQuestionari = newCampiErratiQuestionari;
	}
	private void setCampiQuestionario(java.util.Hashtable newCampiQuestionario) {
		campiQuestionario = newCampiQuestionario;
	}
	private void setChiaveQuestionario(ChiaveQuestionario newChiaveQuestionario)
	{
		chiaveQuestionario = newChiaveQuestionario;
	}
	private void setSpecificheModel(Vector newSpecificheModel) {
		specificheModel = newSpecificheModel;
	}
	private void setSpecificheAltriQM(Vector newSpecificheAltriQM) {
		specificheAltriQM = newSpecificheAltriQM;
	}
	private void setSpecificheTesta(Vector newSpecificheTesta) {
		specificheTesta = newSpecificheTesta;
	}

	/**
	 * Valuta la specifica di un controllo e procede al controllo del campo
	 * verificandone la tipologia.
	 * 
	 * @throws Throwable
	 */
	private void verificaCorrettezzaCampo(
		String[] par_aSpecifica,
		int par_nTipoQuadro)
		throws Throwable {

		String sCodiceModel =
			par_aSpecifica[POS_CODICE_MODEL].trim().toUpperCase();

		ElencoModels elencoModel = new ElencoModels();

		// il metodo ritorna il nome esteso
		String sIndiceControllo =
			elencoModel.getNomeEstesoModelCampo(sCodiceModel);
		// A model code unknown to ElencoModels stops the whole scan, because eseguiControllo
		// rethrows and the remaining specifications are not examined.
		if (sIndiceControllo == null) {
			throw new Throwable(
				"Il model con codice " + sCodiceModel + " non e' previsto.");
		}

		String sRecordAppartenenza = par_aSpecifica[POS_RECORD_QR].trim();
		String sInformazioniBean =
			this.preparaInformazioniBean(
				par_aSpecifica[POS_INF_CAMPO].trim());

		// The index comes from ElencoModels as a string and must parse as an integer, or a
		// NumberFormatException propagates. Indexes 1, 5 and 7 all share the default numeric
		// check, and any index outside 1 to 7 passes without a check or an error.
		switch (Integer.parseInt(sIndiceControllo)) {
			case 1 :
				{
					this.controlloDefaultNumericModel(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			case 2 :
				{
					this.controlloAlfaNumericModel(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			case 3 :
				{
					this.controlloCodiceCatastale(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			case 4 :
				{
					this.controlloToggleButtonModel(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			case 5 :
				{
					this.controlloDefaultNumericModel(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			case 6 :
				{
					this.controlloRangeNumericModel(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			case 7 :
				{
					this.controlloDefaultNumericModel(
						sInformazioniBean,
						sRecordAppartenenza,
						par_nTipoQuadro);
					break;
				}
			default :
				{
					break;
				}
		}
	}

	/**
	 * Verifica che il campo sia presente tra i campi del questionario.
	 */
	private boolean verificaPresenzaCampo(String par_sInformazioniBean) {

		// elimina l'eventuale #i
		String sInformazioniBean =
			this.preparaInformazioniBean(par_sInformazioniBean);

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(sInformazioniBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();

		// Only presence of the key is tested. An empty string counts as present, and the check
		// methods then decide on it.
		if (this.getCampiQuestionario().get(sCampo) == null) {
			return false;
		} else {
			return true;
		}
	}

	private boolean verificaValorizzazioneCampo(String par_sInformazioniBean) {

		boolean bEsito = false;

		// elimina l'eventuale #i
		String sInformazioniBean =
			this.preparaInformazioniBean(par_sInformazioniBean);

		/* Istanzio il tokenizer sulle informazioni del campo nel bean */
		StringTokenizer st = new StringTokenizer(sInformazioniBean, "*");

		/* Recupero il nome del campo */
		String sCampo = st.nextToken().trim();

		/* Recupero il campo dall'Hashtable contenente i dati */
		String sValore = (String) this.getCampiQuestionario().get(sCampo);

		// A field absent from the table and one holding only spaces both count as not filled.
		if (sValore == null) {
			bEsito = false;
		} else {
			if (sValore.trim().length() > 0)
				bEsito = true;
			else
				bEsito = false;
		}

		return bEsito;
	}

	/**
	 * Controlla, per i questionari previsti, la coerenza tra i campi D e le
	 * relative descrizioni nei campi V.
	 */
	public void eseguiControllo_D_V() {

		String[] campi_D = null;
		String[] campi_V = null;
		String[] descr_campi_V = null;

		CampiDgn cdn = null;

		// The questionnaire code is compared case-insensitively. Any code not listed returns
		// without checks. chiaveQuestionario is read directly and must be set.
		if (this
			.chiaveQuestionario
			.getCodiceQuestionario()
			.equalsIgnoreCase("sg98")) {

			campi_D = new String[] { "D01401", "D01501", "D01601" };
			campi_V = new String[] { "V00101", "V00201", "V00301" };
			descr_campi_V =
				new String[] {
					"Descrizione delle altre attivita' 1",
					"Descrizione delle altre attivita' 2",
					"Descrizione delle altre attivita' 3" };
		} else if (
			this.chiaveQuestionario.getCodiceQuestionario().equalsIgnoreCase(
				"sg99")) {

			campi_D = new String[] { "D00801", "D00901", "D01001" };
			campi_V = new String[] { "V00101", "V00201", "V00301" };
			descr_campi_V =
				new String[] {
					"Descrizione delle altre attivita' 1",
					"Descrizione delle altre attivita' 2",
					"Descrizione delle altre attivita' 3" };
		} else if (
			this
				.chiaveQuestionario
				.getCodiceQuestionario()
				.equalsIgnoreCase("sk30")) {

			campi_D =
				new String[] {
					"D04101",
					"D04201",
					"D04301",
					"D07001",
					"D07101",
					"D07201" };
			campi_V =
				new String[] {
					"V00101",
					"V00201",
					"V00301",
					"V00401",
					"V00501",
					"V00601" };
			descr_campi_V =
				new String[] {
					"Descrizione delle altre attivita' 1",
					"Descrizione delle altre attivita' 2",
					"Descrizione delle altre attivita' 3",
					"Descrizione delle altre attivita' 4",
					"Descrizione delle altre attivita' 5",
					"Descrizione delle altre attivita' 6" };
		} else if (
			this.chiaveQuestionario.getCodiceQuestionario().equalsIgnoreCase(
				"sm87")) {

			campi_D =
				new String[] {
					"D01101",
					"D01201",
					"D01301",
					"D02201",
					"D02301",
					"D02401" };
			campi_V =
				new String[] {
					"V00101",
					"V00201",
					"V00301",
					"V00401",
					"V00501",
					"V00601" };
			descr_campi_V =
				new String[] {
					"Descrizione degli altri prodotti 1",
					"Descrizione degli altri prodotti 2",
					"Descrizione degli altri prodotti 3",
					"Descrizione degli altri servizi 1",
					"Descrizione degli altri servizi 2",
					"Descrizione degli altri servizi 3" };
		} else if (
			this.chiaveQuestionario.getCodiceQuestionario().equalsIgnoreCase(
				"sm88")) {

			campi_D =
				new String[] {
					"D01701",
					"D01801",
					"D01901",
					"D02701",
					"D02801",
					"D02901" };
			campi_V =
				new String[] {
					"V00101",
					"V00201",
					"V00301",
					"V00401",
					"V00501",
					"V00601" };
			descr_campi_V =
				new String[] {
					"Descrizione degli altri prodotti 1",
					"Descrizione degli altri prodotti 2",
					"Descrizione degli altri prodotti 3",
					"Descrizione degli altri servizi 1",
					"Descrizione degli altri servizi 2",
					"Descrizione degli altri servizi 3" };
		} else {
			return;
		}

		/* controllo la correttezza dei campi */
		for (int i = 0; i < campi_D.length; i++) {
			// Either side filled alone is an error. D without V is reported on record "Q" as
			// "D*description". V without D is reported on record "R" with the order reversed,
			// "description*D".
			if (this.verificaValorizzazioneCampo(campi_D[i])) {
				if (!this.verificaValorizzazioneCampo(campi_V[i])) {

					/* Creo il Vector per il buffer degli errori */
					if (this.campiErratiQuestionari == null) {
						this.campiErratiQuestionari = new Vector();
					}

					/*
					 * Costruisco il buffer contenente le informazioni relative al
					 * campo segnalato
					 */
					String sCampo = campi_D[i] + "*" + descr_campi_V[i];

					/* Aggiungo un nuovo elemento al vector degli errori */
					cdn =
						new CampiDgn(
							this.getChiaveQuestionario().getCodiceFiscale(),
							this.getChiaveQuestionario().getCodiceQuestionario(),
							this.getChiaveQuestionario().getCodiceAttivita(),
							"Q",
							0,
							2,
							106,
							sCampo);

					this.campiErratiQuestionari.addElement(cdn);
				}
			} else {
				if (this.verificaValorizzazioneCampo(campi_V[i])) {

					/* Creo il Vector per il buffer degli errori */
					if (this.campiErratiQuestionari == null) {
						this.campiErratiQuestionari = new Vector();
					}

					/* Costruisco il record contenente le informazioni */
					String sCampo = descr_campi_V[i] + "*" + campi_D[i];

					/* Aggiungo un nuovo elemento al vector degli errori */
					cdn =
						new CampiDgn(
							this.getChiaveQuestionario().getCodiceFiscale(),
							this.getChiaveQuestionario().getCodiceQuestionario(),
							this.getChiaveQuestionario().getCodiceAttivita(),
							"R",
							0,
							2,
							106,
							sCampo);

					this.campiErratiQuestionari.addElement(cdn);
				}
			}
		}
	}

	/**
	 * Effettua il controllo di esistenza dei valori del campo.
	 */
	public void eseguiControlloCodAttVar(
		java.util.Hashtable campiQuestionario) {

		CampiDgn cdn = null;

		// Reads the table passed in, not the one given to the constructor.
		String codAttVar = (String) campiQuestionario.get("CodAttVar");

		// Se l'attivita' variata e' vuota si esce senza segnalare l'errore
		if (codAttVar != null && codAttVar.trim().length() == 0) {
			return;
		}

		// The value is looked up as stored, without trimming, so surrounding spaces make it
		// unmatched.
		if (codAttVar == null
			|| GestoreDati.getCodiciAttivita().indexOf(codAttVar) == -1) {

			/* Creo il Vector per il buffer degli errori */
			if (this.vettoreAnomalie == null) {
				this.vettoreAnomalie = new Vector();
			}

			/* Aggiungo un nuovo elemento al vector degli errori */
			cdn =
				new CampiDgn(
					this.getChiaveQuestionario().getCodiceFiscale(),
					this.getChiaveQuestionario().getCodiceQuestionario(),
					this.getChiaveQuestionario().getCodiceAttivita(),
					"Q",
					0,
					3,
					400,
					"Codice attivita' variato");

			this.vettoreAnomalie.addElement(cdn);
		}
	}

	/**
	 * Effettua il controllo di esistenza dei singoli campi delle attivita'
	 * secondarie del questionario.
	 */
	public void eseguiControlloCodAttSec(
		java.util.Hashtable campiQuestionario) {

		CampiDgn cdn = null;

		String codAttSec1 = (String) campiQuestionario.get("CodAttSec1");
		String codAttSec2 = (String) campiQuestionario.get("CodAttSec2");
		String codAttSec3 = (String) campiQuestionario.get("CodAttSec3");

		// Attivita' secondaria nr 1 ///////////////////////////////

		// Se non e' presente il codice dell'attivita' secondaria si prosegue
		// senza segnalare l'errore
		if (codAttSec1 == null || codAttSec1.trim().length() == 0) {
		} else {

			if (codAttSec1 == null
				|| GestoreDati.getCodiciAttivita().indexOf(codAttSec1) == -1) {

				/* Creo il Vector per il buffer degli errori */
				if (this.vettoreAnomalie == null) {
					this.vettoreAnomalie = new Vector();
				}

				/* Aggiungo un nuovo elemento al vector degli errori */
				cdn =
					new CampiDgn(
						this.getChiaveQuestionario().getCodiceFiscale(),
						this.getChiaveQuestionario().getCodiceQuestionario(),
						this.getChiaveQuestionario().getCodiceAttivita(),
						"Q",
						0,
						3,
						400,
						"Codice attivita' secondaria n.1");

				this.vettoreAnomalie.addElement(cdn);
			}
		}

		// Attivita' secondaria nr 2 ///////////////////////////////

		// Se non e' presente il codice dell'attivita' secondaria si prosegue
		// senza segnalare l'errore
		if (codAttSec2 == null || codAttSec2.trim().length() == 0) {
		} else {

			if (codAttSec2 == null
				|| GestoreDati.getCodiciAttivita().indexOf(codAttSec2) == -1) {

				/* Creo il Vector per il buffer degli errori */
				if (this.vettoreAnomalie == null) {
					this.vettoreAnomalie = new Vector();
				}

				/* Aggiungo un nuovo elemento al vector degli errori */
				cdn =
					new CampiDgn(
						this.getChiaveQuestionario().getCodiceFiscale(),
						this.getChiaveQuestionario().getCodiceQuestionario(),
						this.getChiaveQuestionario().getCodiceAttivita(),
						"Q",
						0,
						3,
						400,
						"Codice attivita' secondaria n.2");

				this.vettoreAnomalie.addElement(cdn);
			}
		}

		// Attivita' secondaria nr 3 ///////////////////////////////

		// Se non e' presente il codice dell'attivita' secondaria si prosegue
		// senza segnalare l'errore
		if (codAttSec3 == null || codAttSec3.trim().length() == 0) {
		} else {

			if (codAttSec3 == null
				|| GestoreDati.getCodiciAttivita().indexOf(codAttSec3) == -1) {

				/* Creo il Vector per il buffer degli errori */
				if (this.vettoreAnomalie == null) {
					this.vettoreAnomalie = new Vector();
				}

				/* Aggiungo un nuovo elemento al vector degli errori */
				cdn =
					new CampiDgn(
						this.getChiaveQuestionario().getCodiceFiscale(),
						this.getChiaveQuestionario().getCodiceQuestionario(),
						this.getChiaveQuestionario().getCodiceAttivita(),
						"Q",
						0,
						3,
						400,
						"Codice attivita' secondaria n.3");

				this.vettoreAnomalie.addElement(cdn);
			}
		}

	}
}
