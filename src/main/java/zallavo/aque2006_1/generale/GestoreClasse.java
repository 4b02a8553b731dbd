package zallavo.aque2006_1.generale;

import zallavo.aque2006_1.utility.Cost;

/**
 * Maps an activity code and a type to the class that handles it and to the length of its data
 * record.
 */
public class GestoreClasse {

	public String Owner = "";
	public int Lunghezza = 0;

	/**
	 * Only cod "QU006" with tipo "C" or "D" sets values. Any other pair leaves Owner empty and
	 * Lunghezza 0, and a null cod or tipo throws NullPointerException.
	 */
	public GestoreClasse(String cod, String tipo) {
		//============================================================================
		// In questa classe vengono effettuate le seguenti operazioni:
		// - si ricevono come parametri il codice dell'attivita' e il tipo
		// - in base al codice dell'attivita' e al tipo si stabilisce il nome
		// del package e della classe
		// - in base al codice dell'attivita' e al tipo si stabilisce la
		// lunghezza del record dati
		//============================================================================

		Owner = "";
		Lunghezza = 0;

		//************************** CONTROLLO QUESTIONARI - ATTIVITA' QU006 **************************
		//
		// NOME CLASSE : ControlloFornitura
		//
		// LUNGHEZZA RECORD : 1900
		//
		//*********************************************************************************************

		if (cod.equals(Cost.CODICE_FORNITURA)) {

			if (tipo.equals("C")) {
				//=======================================================
				// Package con i parametri relativi al file in lettura
				//=======================================================
				Lunghezza = Cost.LUNGH_FILE_TXT; //lunghezza record dati
				Owner = Cost.PERCORSO_CONTROLLO; //nome del package + nome classe
			}

			if (tipo.equals("D")) {
				//=======================================================
				// Package con i parametri relativi al controllo finale
				//=======================================================
				Lunghezza = Cost.LUNGH_FILE_DGN; //lunghezza record dati
				Owner = Cost.PERCORSO_VERIFICA; //nome del package + nome classe
			}
		}

	}

	/**
	 * Returns 0 when the constructor matched no known pair.
	 */
	public int getLunghezza() {
		return Lunghezza;
	}

	public String getOwner() {
		return Owner;
	}

}
