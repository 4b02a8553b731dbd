package zallavo.aque2006_1.main;

import zallavo.aque2006_1.dati.GestoreDati;
import zallavo.aque2006_1.fornitura.CampiDgn;
import zallavo.aque2006_1.fornitura.PosizioneImp;
import zallavo.aque2006_1.fornitura.SpecificheCampo;
import zallavo.aque2006_1.fornitura.SpecificheQuestionario;
import zallavo.aque2006_1.fornitura.StatoElab;
import zallavo.aque2006_1.utility.BufferedReaderTokenizer;
import zallavo.aque2006_1.utility.CodiceFiscale;
import zallavo.aque2006_1.utility.Cost;
import zallavo.aque2006_1.utility.FornituraException;
import zallavo.aque2006_1.utility.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManager;

public class ControlloFornitura {

	static FileInputStream fileInput = null;
	static FileOutputStream fileOutputDgn = null;
	static FileOutputStream fileOutputDcm = null;
	static int totElaborati=0;
	static int totCorretti=0;
	static int totScartati=0;
	static int totAnomalie=0;
	static int ScartoFornitura=0;
	static int AnomalieFornitura=0;
	static String file_txt="";
	static String file_dgn="";
	static String file_dcm="";
	static int lungFile=0;
	static int percentuale=0;
	public  String  Descrizione="";
	static int numeroRigheArchivio=0;
	private Vector v_codFiscali;
	static boolean scriviFileDcm = false;
	static String versione = null;
	static int currentSystem = 0;

	static int righe_txt = 0;
	static boolean fieldAnnulla=false;
	static boolean fieldFileInternet=false;
	static boolean esitoFileInternet=false;
	private Vector v_Posizioni=null;
	
	/**
	 * Accoda al file (.DCM) di invio i record della posizione, lasciandoli inalterati.
	 * @param recordsPosizione
	 * @throws IOException
	 */
	private void aggiornaDcm(Vector recordsPosizione) throws IOException, Throwable {

		// Every call reopens the DCM in append mode and writes the records as read (already
		// uppercased) with "\r\n". apriDcm must have written the header first.
		if (!scriviFileDcm) return;

		try{
			// apre il file in aggiunta
			fileOutputDcm = new FileOutputStream(file_dcm, true);		
			for (int i=0;i<recordsPosizione.size();i++) {
				// scrive record nel file 
				fileOutputDcm.write((recordsPosizione.elementAt(i) + Cost.SEPARATORE_RECORD).getBytes());
			}					
			// chiude il file
			fileOutputDcm.close();
		}catch(IOException ioe){
			throw ioe;
		}catch(Throwable t){
			throw t;
		}		
	}
	
	/**
	 * Scrive nel file (.DCM) di invio il record di testa: un "duplicato" del record
	 * di testa del file di fornitura contenente una nuova versione ed una nuova data.
	 * @param recordA
	 * @throws IOException
	 */
	private void apriDcm(String recordA) throws IOException, Throwable {

		// The DCM is created or truncated here, so a file left by an earlier run is replaced.
		if (!scriviFileDcm) return;

		String Riga = null;

		try{
			// apre il file in scrittura
			fileOutputDcm = new FileOutputStream(file_dcm);		
			// scrive record di testa nel file
			String appo_st = Cost.AREAST_NUM_VER + Cost.AREAST_DATA_VER;
			String st = Util.espandiRiga(appo_st, 200, ' ', '1');
			// With a 1898-character header and a 200-character st, the row keeps its length: 1697
			// + 200 + 1 = 1898. Only columns 1697 to 1896 are replaced; column 1897, checked for
			// "A" on input, is kept.
			Riga = recordA.substring(0, 1697) + st + recordA.substring(1897);
			Riga = Riga + Cost.SEPARATORE_RECORD;

			fileOutputDcm.write(Riga.getBytes());
			// chiude il file
			fileOutputDcm.close();
		
		}catch(IOException ioe){
			throw ioe;
		}catch(Throwable t){
			throw t;
		}		
	}

	private void apriDgn() throws Throwable {
		String recordA = null;
		try{
			fileOutputDgn = new FileOutputStream(file_dgn);
			recordA = "0CQU00600";
			recordA = Util.espandiRiga(recordA, 98, ' ', '1');
			recordA = recordA + Cost.SEPARATORE_RECORD;
			fileOutputDgn.write(recordA.getBytes());
			fileOutputDgn.close();
		}catch(IOException ioe){
			throw ioe;
		}catch(Throwable t){
			throw t;
		}
	}

	private void cancellaFiles() {

		if (new File(file_dgn).isFile()) {
			new File(file_dgn).delete();
		}
		
		// The DCM is deleted only when its output is enabled, because file_dcm is otherwise empty.
		if (scriviFileDcm) {
			if (new File(file_dcm).isFile()) {
				new File(file_dcm).delete();
			}
		}		
	}
	
	/**
	 * Reads the DCM back to count Q and R rows, then appends the trailer.
	 */
	private void chiudiDcm(String recordZ) throws IOException, Throwable {

		if (!scriviFileDcm) return;

		BufferedReaderTokenizer brt = null;

		// This local count hides the static field of the same name, which is left unchanged.
		int numeroRigheArchivio = 0;
		String Riga = null;
		int record_Q = 0;
		int record_R = 0;

		try {
			// apre in lettura file di fornitura in formato DCM
			brt = new BufferedReaderTokenizer(new FileReader(new File(file_dcm)), Cost.charBufferSize);
			// read ahead limit dipendente dalla lunghezza del record (costante) e del tipo di terminatore usato (variabile)
			int readAheadLimit = Cost.LUNGHEZZA_RECORD + Cost.SEPARATORE_RECORD.length();

			while (brt.ready()) {
				brt.mark(readAheadLimit); // memorizza posizione anche se riga vuota
				Riga = brt.readToken(Cost.SEPARATORE_RECORD);
				numeroRigheArchivio++;
				if (Riga.substring(0, 1).equals("Q")) {
					record_Q++;
				} else if (Riga.substring(0, 1).equals("R")) {
					record_R++;
				}
			} // fine lettura del file
			brt.close();
			
			// conteggio record Q ed R
			String rec_Q = Util.espandiRiga(String.valueOf(record_Q), 9, '0', '0');
			String rec_R = Util.espandiRiga(String.valueOf(record_R), 9, '0', '0');
			String rec_QR = rec_Q + rec_R;

			// Columns 15 to 32 of the trailer (15 + 9 + 9 = 33) are replaced with the Q and R
			// counts taken from the DCM as written so far, so this must run after every position
			// has been appended.
			Riga = recordZ.substring(0, 15) + rec_QR + recordZ.substring(33);
			
			Riga = Riga + Cost.SEPARATORE_RECORD;

			// apre file in scrittura
			fileOutputDcm = new FileOutputStream(file_dcm, true);
			// scrive il record nel file
			fileOutputDcm.write(Riga.getBytes());
			// chiude file
			fileOutputDcm.close();
			
		} catch (IOException ioe) {
			throw ioe;
		} catch (Throwable t) {
			throw t;
		}
	}


	private void chiudiDgn() throws Throwable {
		String recordZ = null;
		String pos_elab = null;
		String pos_corr = null;
		String pos_scar = null;
		String pos_anom = null;

		try{
			fileOutputDgn = new FileOutputStream(file_dgn, true);
			pos_elab = Util.espandiRiga(String.valueOf(totElaborati), 8, '0', '0');
			pos_corr = Util.espandiRiga(String.valueOf(totCorretti), 8, '0', '0');
			pos_scar = Util.espandiRiga(String.valueOf(totScartati), 8, '0', '0');
			pos_anom = Util.espandiRiga(String.valueOf(totAnomalie), 8, '0', '0');
			String spazio = Util.espandiRiga("", 65, ' ', '1');
        	// Width is 1 + 4 × 8 + 65 = 98, the same width the header row is padded to in apriDgn
        	// and that rigaDgn produces. A total above 99999999 would widen the row.
        	recordZ = "9"+pos_elab+pos_corr+pos_scar+pos_anom+spazio+Cost.SEPARATORE_RECORD;
			fileOutputDgn.write(recordZ.getBytes());
			fileOutputDgn.close();
		}catch(IOException ioe){
			throw ioe;
		}catch(Throwable t){
			throw t;
		}
	}

	public String descrizione() {
		String descFornitura = Cost.TIPO_VERSIONE + Cost.NUMERO_VERSIONE + Cost.DATA_VERSIONE;
		// Also stores the text in the public Descrizione field.
		Descrizione = descFornitura;
		return descFornitura;
	}

	/**
	 * Checks the header and trailer of the supply file and the format of every row before any
	 * position is processed; any problem ends the run.
	 */
	private void elaboraFornitura() throws FornituraException, IOException, Throwable {		

		  BufferedReaderTokenizer brt = null;
		  try {
				// apre in lettura file di fornitura
				brt = new BufferedReaderTokenizer(new FileReader(new File(file_txt)), Cost.charBufferSize);
				
		        // controllo su esistenza primo record (se non esiste non conta le righe del file)
		        if (!brt.ready()) {
		        	// An empty supply file is rejected before any row is counted.
		        	throw new FornituraException(Cost.CODICE_REC_DEF_DGN, 1, 431, "");
		        }
				   // Controllo sul Record di Testa
		        String primaRiga = brt.readToken(Cost.SEPARATORE_RECORD);
		        // The count includes the header and, once the loop ends, the trailer, so righe_txt
		        // and elaboraPosizioni see the full row count.
		        numeroRigheArchivio = 1;
				// controllo Tipologia del Record
				if (!primaRiga.substring(0, 1).equals("A")) {
					throw new FornituraException(Cost.CODICE_REC_A_DGN, 1, 432, "");
				}
				// controllo lunghezza
				if (primaRiga.length() != Cost.LUNGHEZZA_RECORD) {
					throw new FornituraException(Cost.CODICE_REC_A_DGN, 1, 436, "");
				}
				// controllo tipo terminatore
				if (!primaRiga.substring(1897, 1898).equals("A")) {
					throw new FornituraException(Cost.CODICE_REC_A_DGN, 1, 443, "");
				}
				// controllo tipo questionario
				if (!primaRiga.substring(15, 20).equals(Cost.CODICE_FORNITURA)) 
					throw new FornituraException(Cost.CODICE_REC_A_DGN, 1, 440, "");
				// controllo tipo fornitura
				try {
					int tipo_forn = Integer.valueOf(primaRiga.substring(20, 22)).intValue();
					// A supply type outside this list is only recorded as a supply anomaly in the
					// DGN; processing continues.
					if (tipo_forn == 1 || tipo_forn == 3 || tipo_forn == 5 || tipo_forn == 6 
						|| tipo_forn == 7 || tipo_forn == 8 || tipo_forn == 9 || tipo_forn == 10 
						|| tipo_forn == 11 || tipo_forn == 12 || tipo_forn == 65) {
						// OK
					} else {
						// tipo non previsto: segnala anomalia di fornitura
						AnomalieFornitura=1;
						FornituraException err = new FornituraException(Cost.CODICE_REC_A_DGN, 4, 136, "");
						fileOutputDgn = new FileOutputStream(file_dgn, true);						
						fileOutputDgn.write(err.getLocalizedMessage().getBytes());
				        fileOutputDgn.close();
					}
				} catch (NumberFormatException nfe) {
					// A non-numeric supply type, unlike an unlisted one, is a blocking error.
					throw new FornituraException(Cost.CODICE_REC_A_DGN, 1, 441, "");
				}
				// controllo codice fiscale
				if (CodiceFiscale.codiceValido(primaRiga.substring(22, 38)) == false) {
					throw new FornituraException(Cost.CODICE_REC_A_DGN, 1, 442, "");
				}
				// Controllo sul RECORD DI CODA
				String ultimaRiga = null;
				// read ahead limit dipendente dalla lunghezza del record (costante) e del tipo di terminatore usato
	        	// (se terminatore è un carattere singolo, read ahead limit coincide esattamente con lunghezza record)
				int readAheadLimit = Cost.LUNGHEZZA_RECORD + Cost.SEPARATORE_RECORD.length();
				int numeroRecordQ = 0;
		        while (brt.ready()) {
		        	brt.mark(readAheadLimit); // memorizza posizione anche se riga vuota
		            ultimaRiga = brt.readToken(Cost.SEPARATORE_RECORD);
					numeroRigheArchivio++;
					// A blank line anywhere after the header blocks the whole supply and reports
					// its row number.
					if (ultimaRiga.equals(null) || ultimaRiga.trim().equals("")) {
						throw new FornituraException(Cost.CODICE_REC_DEF_DGN, 1, 453, String.valueOf(numeroRigheArchivio));
					}
	            	if (ultimaRiga.substring(0, 1).equals("Q")) 
	            		numeroRecordQ++;	            		
		            // controllo numero Q in caso di invio diretto
		            if (fieldFileInternet && numeroRecordQ > 1) {
		                throw new FornituraException(Cost.CODICE_REC_DEF_DGN, 1, 463, "");
		            }
			        // controllo lunghezza del record
					if (ultimaRiga.length() != Cost.LUNGHEZZA_RECORD) {
				        // A wrong length on the trailer is reported as 437, and on any other row
				        // as 447 with its row number.
				        if (ultimaRiga.substring(0, 1).equals("Z")) {
							throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 437, "");
				        } else {
							throw new FornituraException(Cost.CODICE_REC_DEF_DGN, 1, 447, String.valueOf(numeroRigheArchivio));
				        }
					}
					// controllo tipo terminatore
					if (!ultimaRiga.substring(1897, 1898).equals("A")) {
						if (ultimaRiga.substring(0, 1).equals("Z")) {
							throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 444, "");
				        } else {
							throw new FornituraException(Cost.CODICE_REC_DEF_DGN, 1, 448, String.valueOf(numeroRigheArchivio));
				        }						
					}
				}
				righe_txt = numeroRigheArchivio;
		        // controlli su presenza, posizione e tipo record di coda
				if (ultimaRiga == null) {
					throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 434, "");
				}
				
				// riposiziona il lettore all'inizio dell'ultima riga
				try {
					brt.reset();
				} catch (IOException e) {
					throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 437, "");
				}		
				
				// controllo sulla lunghezza del record di coda (senza terminatori)
				// --> nota: read() legge caratteri, non byte, quindi non dà problemi di windows/unix
				int lunghezzaUltimaRiga = 0 - Cost.SEPARATORE_RECORD.length();
				while (brt.ready()) {
					brt.read();
					lunghezzaUltimaRiga++;
				}
				if (lunghezzaUltimaRiga != Cost.LUNGHEZZA_RECORD) {
					throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 437, "");
				}
				if (!ultimaRiga.substring(0, 1).equals("Z")) {
					throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 434, "");
				}
				if (!ultimaRiga.substring(1897, 1898).equals("A")) {
					throw new FornituraException(Cost.CODICE_REC_Z_DGN, 1, 444, "");
				}
				return;
		  		} catch (FornituraException e) {
		  			// Every blocking error is written to the DGN and sets ScartoFornitura before
		  			// being rethrown, so main closes the DGN and restituisciRiepilogo reports
		  			// blocking errors.
		  			try {
				   		 ScartoFornitura = 1;
				   		 // apre file in scrittura
		    			 fileOutputDgn = new FileOutputStream(file_dgn, true);
		    			 // scrive il record nel file
		    			 fileOutputDgn.write(e.getLocalizedMessage().getBytes());
		    			 // chiude file in scrittura
		    			 fileOutputDgn.close();
		    		} catch (IOException ioe) {
		    			throw ioe;
	    			} catch (Throwable t) {
	    				throw t;
		    		}
	 				// rilancia l'eccezione
	 				throw e;
		 		} finally {
					// chiude il buffered reader
			        try {
						brt.close();
			        } catch (Exception e) {
			          e.printStackTrace();
			        }
		 		}		
				}

	/**
	 * Groups consecutive rows into positions and checks them, updating the totals and the DGN and
	 * DCM. It returns false when cancelled or when the file has no position.
	 */
	private boolean elaboraPosizioni(String percorsoArchivio) throws Throwable, IOException {
		  String rigaLetta = null;
		  int nNumRigheElaborate = 0;
		  int nNumPosizione = 0;
		  boolean bElaboraOK = true;
		  PosizioneImp posizioneImp = null;

		  BufferedReader br = null;
		  FileReader fileReader = null;
		  
		  // solo record di testa e di coda: nessuna posizione
		  if (numeroRigheArchivio==2) {
			  fileOutputDgn = new FileOutputStream(file_dgn, true);
			  fileOutputDgn.write(rigaDgn(null,null,null,null,0,1,431,"").getBytes());
			  fileOutputDgn.close();
			  bElaboraOK = false;
			  ScartoFornitura=1;
			  return bElaboraOK;
		  }
		  
	      File fileInput = new File(percorsoArchivio);
	      StatoElab statoElab = new StatoElab();
	      try {
	    	 fileReader=new FileReader(fileInput);
	    	 br = new BufferedReader(fileReader, Cost.charBufferSize);
	    	 statoElab.setStato(StatoElab.RUNNING); // controllo in corso
	    	 statoElab.setTotaleElab(numeroRigheArchivio);
	    	 // estrae prima riga dal file di fornitura
	    	 String rigaTesta = (br.readLine()).toUpperCase();
	    	 // se file .DCM, scrive il record A nel file DCM
	    	 if (scriviFileDcm) apriDcm(rigaTesta);
			  // contatore righe lette
			  nNumRigheElaborate = nNumRigheElaborate + 1;
	    	 
	         // rigaLetta carries over between passes: the line that stopped the inner loop of one
	         // position becomes the first record of the next. That is why the first questionnaire
	         // line is read only when nNumRigheElaborate is 1.
	         while (br.ready() && (statoElab.getStato() == StatoElab.RUNNING) && (getAnnulla() == false)) {
						// solo alla prima passata estrae la prima riga dal file di fornitura
						if (nNumRigheElaborate==1) {
							rigaLetta = (br.readLine()).toUpperCase();	// estrae primo record di questionario
							// contatore righe lette
							nNumRigheElaborate = nNumRigheElaborate + 1;
							statoElab.setElaborazioniEffettuate(nNumRigheElaborate);		 			 
							// Maps the 0–100 progress of this phase onto 50–100, e.g. 40% gives
							// 70.
							percentuale = 50 + statoElab.getPercAvanzamento()/2;
						}
						nNumPosizione = nNumPosizione + 1;
						posizioneImp = new PosizioneImp(rigaLetta, nNumPosizione);
						// primo record (Q)
						posizioneImp.addRecord(rigaLetta);
						// salvo il numero riga iniziale della posizione
						posizioneImp.setNumRigaInizioPos(nNumRigheElaborate);
						// legge prossima riga dal file di fornitura
						rigaLetta = (br.readLine()).toUpperCase();
						// contatore righe lette
						nNumRigheElaborate = nNumRigheElaborate + 1;
						statoElab.setElaborazioniEffettuate(nNumRigheElaborate);		 			 
						// cicla sui successivi record
						while (posizioneImp.isRecordDiPosizione(rigaLetta, nNumRigheElaborate)) {
							// aggiunge un altro record alla posizione
							posizioneImp.addRecord(rigaLetta);
							// legge prossima riga dal file di fornitura
							rigaLetta = (br.readLine()).toUpperCase();
							// contatore righe lette
							nNumRigheElaborate = nNumRigheElaborate + 1;
							statoElab.setElaborazioniEffettuate(nNumRigheElaborate);
							percentuale = 50 + statoElab.getPercAvanzamento()/2;
						}
								
						// suddivide la posizione e verifica le tipologie di reddito presenti:
						// se non ammesse, scarta tutte le posizioni e scrive gli errori nel DGN
						posizioneImp.setNumRigaFinePos(nNumRigheElaborate - 1);
						v_Posizioni = new Vector();
						posizioneImp.suddividiPosizioni(v_Posizioni);
				        // When the position splits into several parts and the income-type check
				        // fails, every part is counted as processed and rejected, and none reaches
				        // importaPosizione or the DCM.
				        if ((v_Posizioni.size() > 1) && !(posizioneImp.verificaTipologieRedditoPresenti(v_Posizioni))) {
				      			  int nroPos = v_Posizioni.size();
				    			  totElaborati += nroPos;
			      				  totScartati += nroPos;
						          if ((posizioneImp.getErrori() != null) && (posizioneImp.getErrori().size() != 0)) {
						        	 int dim = posizioneImp.getErrori().size();
						        	 fileOutputDgn = new FileOutputStream(file_dgn, true);
							         for (int k = 0; k < dim; k++) {
							        	 fileOutputDgn.write(rigaDgn((CampiDgn)(posizioneImp.getErrori().elementAt(k))).getBytes());
							         }
						             fileOutputDgn.close();				        	 
						         }
						         // imposta progresso operazione
						         statoElab.setElaborazioniEffettuate(nNumRigheElaborate);
						         // imposta percentuale di avanzamento di elaborazione
				                 percentuale = 50 + statoElab.getPercAvanzamento()/2;
				        } else {
							  for (int indicePos = 0; indicePos < v_Posizioni.size(); indicePos++) {
								  posizioneImp.caricaRecordPos((Vector) (v_Posizioni.elementAt(indicePos)));
				           // controlla strutturalmente la posizione
				           if (posizioneImp.verificaPosizioneOk()) importaPosizione(posizioneImp);
				           // incrementa i totali di controllo
			    			  totElaborati++;
						      // Non-conformity takes precedence, so a position that is both
						      // non-conforming and anomalous is counted only as rejected.
						      if (!posizioneImp.isConforme()) {
			    				totScartati++;
						      } else if (posizioneImp.isAnomala()) {
			    				totAnomalie++;
						      } else {
						    		totCorretti++;
						      }
						      if ((posizioneImp.getErrori() != null) && (posizioneImp.getErrori().size() != 0)) {
						        	 int dim = posizioneImp.getErrori().size();
						        	 fileOutputDgn = new FileOutputStream(file_dgn, true);
							         for (int k = 0; k < dim; k++) {
							        	 fileOutputDgn.write(rigaDgn((CampiDgn)(posizioneImp.getErrori().elementAt(k))).getBytes());
							         }
						             fileOutputDgn.close();				        	 
						      }
						      // imposta progresso operazione
						      statoElab.setElaborazioniEffettuate(nNumRigheElaborate);
						      // imposta percentuale di avanzamento di elaborazione
				              percentuale = 50 + statoElab.getPercAvanzamento()/2;
					          }
			            }
				}  // fine lettura righe dal file di fornitura: controllo sulle posizioni terminato
				
			} catch (IOException e) {
				throw new IOException(
					"Errore durante la lettura del file di fornitura: " + e.getMessage());
			} finally {
			    if (br != null) {
			        try {
			          br.close();
			          br = null;
			        } catch (Exception e) {
						throw new IOException(
				          "Errore nella chiusura del file di fornitura: " + e.getMessage());
			        }
				}
			    if (fileReader != null) {
			    	try {
			    		fileReader.close();
			    		fileReader = null;
			    	} catch (Exception e) {
						throw new IOException(
					          "Errore nella chiusura del file di fornitura: " + e.getMessage());
			    	}
			    }	
			    // Cancellation or a state other than RUNNING marks the run as INTERRUPTED, and the DCM
			    // trailer is then not written.
			    if ((statoElab.getStato() != StatoElab.RUNNING) || (getAnnulla() == true)) {
			    	// Controllo annullato
					statoElab.setStato(StatoElab.INTERRUPTED); // controllo abbandonato
					bElaboraOK = false; // segnala elaborazione non completata
			    } else {
					// Controllo terminato
					statoElab.setStato(StatoElab.FINISHED); // controllo finito con successo
					percentuale = 100;
					// scrive il record di coda nel file .DCM
					if (scriviFileDcm) chiudiDcm(rigaLetta);
			    }
			}
	  return bElaboraOK;		
	}

	private void fleggaControllo(String file){
		try {
			// aggiorna il flag di controllo nel record di testa
			String rigaFleg = Cost.AREAST_NUM_VER + Cost.AREAST_DATA_VER + Cost.AREAST_FLAG_CONTROLLO;
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			// The first 15 bytes from offset 1697 of the header are overwritten. The literal is
			// the apriDcm literal followed by "1". The byte offset matches the character column
			// only while the header holds single-byte characters.
			raf.seek(1697);
			raf.writeBytes(rigaFleg);
			raf.close();
		} catch (IOException e) {
			// il record di testa non e' fleggato: l'esito non e' positivo
			esitoFileInternet = false;
			e.printStackTrace();
		} 
	}
	
		public void fleggaFile(String nomeFile) throws Throwable {	
			try {
				String file = nomeFile;
				// Uses the same 0/1 mapping as getEsito. In main the DCM is flagged before
				// esitoFileInternet can become true, so it always receives 1.
				int esito = esitoFileInternet ? 0 : 1;
				new HashCodeManager(file, true, esito, 1);
			} catch (Throwable t) {
				throw t;
			}
		}

	public static boolean getAnnulla(){
			return fieldAnnulla;
		}

	public static void getCurrentSystem(int system) {
		currentSystem = system;
	}

	public static Integer getEsito(){
		return (esitoFileInternet ? new Integer(0) : new Integer(1));
	}

	public static Vector getParametri() {
	     Vector vParam  = new Vector();
	     vParam.addElement(new Boolean(false));
	     vParam.addElement(new Boolean(false));
	     return vParam;
	}

	public static Integer getPercentuale(){
			return new Integer(percentuale);
		}
	/**
	 * Extracts fields using the specifications for the position's income type and euro flag. The
	 * anomaly search runs only on formally conforming positions.
	 */
	private void importaPosizione(PosizioneImp posizioneImp)
	throws Throwable, IOException {
		
		// Inizializzazioni
		Hashtable campiQuestionario = null;
	
			// Predispone la nuova struttura dati
			SpecificheQuestionario sq = new SpecificheQuestionario(posizioneImp.getCodQuest().trim());
			// estrae le specifiche di formato previste dal questionario per il record di "Testa" della posizione
			Vector specificheTesta = sq.getTesta();
			// estrae le specifiche di formato previste dal questionario per la tipologia di questionario
			// relativa al tipo di reddito e al flag euro
			Vector specificheModel = sq.getModel(posizioneImp.getChiavePos().getTipoReddito(),posizioneImp.getChiaveQuestionario().getFlagEuro());			
			// estrae le specifiche di formato per i campi del record di testa dai dati grezzi
			Vector specificheTestaEstratte = posizioneImp.estraiSpecificheTesta(specificheTesta);
			
			
			// estrae le specifiche di formato per i campi "Q" dai dati grezzi
			Vector specificheQEstratte = posizioneImp.estraiSpecifiche(specificheModel, 'Q');
			// elimina l'ultima specifica se di tipo "scm"
			if (((SpecificheCampo) specificheQEstratte.lastElement()).getModelCode().equalsIgnoreCase("scm")) {
				specificheQEstratte.removeElementAt(specificheQEstratte.size() - 1);
			}
			
			// estrae le specifiche di formato per i campi "R" dai dati grezzi
			Vector specificheREstratte = posizioneImp.estraiSpecifiche(specificheModel, 'R');
			
			// controlla e estrae i dati alfanumerici rispettando i formati previsti
			campiQuestionario = posizioneImp.leggiCampi(specificheTestaEstratte, specificheQEstratte, specificheREstratte);
			
			// esegue ulteriori verifiche sulle anomalie solo se posizione formalmente OK
			if (posizioneImp.isConforme()) {
				// compone vettore dei codici QM alternativi dei campi "R"
				Vector specificheAltriQM = generaSpecificheAltriQM(specificheREstratte);
				// cerca anomalie nella posizione
				posizioneImp.trovaAnomalie(specificheTesta, specificheModel, specificheAltriQM, campiQuestionario, posizioneImp.getChiaveQuestionario());
				// Only positions that are still conforming after the anomaly search are copied to
				// the DCM.
				if (posizioneImp.isConforme()) {
					// aggiorna file di invio telematico (se opzione scelta)
					aggiornaDcm(posizioneImp.getRecords());
				}
			}
	}

	private Vector generaSpecificheAltriQM(Vector specificheREstratte) {
		// raccoglie le tabelle dei codici QM alternativi dei campi;
		// restituisce null se nessun campo ne ha
	    Vector specificheAltriQM = new Vector();
		for (int i = 0; i < specificheREstratte.size(); i++) {
			SpecificheCampo sc = (SpecificheCampo) specificheREstratte.elementAt(i);
			String[] tabCodiciQM = sc.getTabCodiciQM();
			if (tabCodiciQM != null) {
				specificheAltriQM.add(tabCodiciQM);
			}
		}
		if (specificheAltriQM.size() == 0) {
			return null;
		} else {
			return specificheAltriQM;
		}
	}
	
	public static void main(String args[]) throws IOException, Throwable{
		file_txt="";
		file_dgn="";
		file_dcm="";
		scriviFileDcm = false;
		// args[0] is the supply file and args[1] the DGN. A third argument names the DCM and turns
		// on its output.
		file_txt=args[0];
		file_dgn=args[1];
		if (args.length > 2) {
			file_dcm=args[2];
			scriviFileDcm = true;
		}
		
		ControlloFornitura mioControllo = new ControlloFornitura();

		try {
			// The counters and flags are static and outlive a run, so they are reset before each
			// run in the same JVM.
			totElaborati=0;
			totCorretti=0;
  			totScartati=0;
			totAnomalie=0;
			ScartoFornitura=0;
			AnomalieFornitura=0;
			esitoFileInternet=false;
			// carica le tabelle di riferimento
			GestoreDati gd = new GestoreDati();
			gd.estraiCodiciAttivitaInvioCorrente();
			gd.caricaCodiciCatastali();
			gd.estraiCodiciAttivita();
			if (getAnnulla() == true) return;
			// crea file di segnalazione (vuoto)
			mioControllo.apriDgn();
		    percentuale = 10;
		    if (getAnnulla()==true) {
		    	// -- annullato --
		    	mioControllo.cancellaFiles();
		    	return;
		    }
			percentuale = 20;
			mioControllo.elaboraFornitura();

		    if (getAnnulla() == true) {
		    	// -- annullato --
		    	mioControllo.cancellaFiles();
		    	return;
		    }
		    percentuale = 50;
		    mioControllo.elaboraPosizioni(file_txt);
		    if (getAnnulla()==true) {
		    	// -- annullato --
		    	mioControllo.cancellaFiles();
		    	return;
		    }
		    if (scriviFileDcm) {
		    	// With no correct and no anomalous position, the DCM would hold only header and
		    	// trailer, so it is deleted and not flagged.
		    	if ((totCorretti == 0) && (totAnomalie == 0)) {
			    	// non esiste alcuna posizione conforme
			    	// --> cancella il file .DCM e non "fleggare"
			    	if (new File(file_dcm).isFile()) {				    		
			    		new File(file_dcm).delete();
			    	}
			    } else {
				    mioControllo.fleggaFile(file_dcm);
			    }
		    }
		    if (fieldFileInternet && (totScartati == 0) && (ScartoFornitura == 0)) {
		    	// esito ok, nessuna posizione scartata
	    		esitoFileInternet = true;
	    		// The header is rewritten before fleggaFile runs, so fleggaFile receives the file
	    		// with the updated header.
	    		mioControllo.fleggaControllo(file_txt);
	    		mioControllo.fleggaFile(file_txt);		    		
		    }
		    if (getAnnulla() == true) {
		    	// -- annullato --
		    	mioControllo.cancellaFiles();
		    	return;
		    }
			// chiusura file .DGN
		    mioControllo.chiudiDgn();
			// FINE CONTROLLO
			percentuale = 100;
			return;
		} catch (FornituraException e) {
			 // chiusura file di segnalazione dgn
			 mioControllo.chiudiDgn();
			 // eliminazione file di invio telematico
			 if ((scriviFileDcm) && (new File(file_dcm).isFile())) {				    		
				 new File(file_dcm).delete();
			 }
			 percentuale = 100;
			 return;
	   }catch (IOException ex){
	      // On any other failure both output files are removed.
	      mioControllo.cancellaFiles();
	      System.out.println(ex.getMessage());
	      ex.printStackTrace();
	   }catch(Throwable exc){
	      mioControllo.cancellaFiles();
	      System.out.println(exc.getMessage());
	      exc.printStackTrace();
	   }
	}

	public String restituisciRiepilogo() {
		String stringa = null;
		// A blocking supply error hides the per-position totals.
		if (ScartoFornitura > 0) {
			stringa = "La Fornitura presenta errori bloccanti.\n\n";
			stringa = stringa + " Nessun Questionario elaborato\n";
			return stringa;			
		} else {
			stringa = "Numero Questionari elaborati " + totElaborati +" di cui :\n";
			stringa = stringa + " senza segnalazioni           :  " + totCorretti +"\n";		
			stringa = stringa + " con segnalazioni             :  " + totAnomalie +"\n";		
			stringa = stringa + " scartati (non conformi)      :  " + totScartati +"\n";
			if (AnomalieFornitura > 0) {
				stringa = stringa + "\n";
				stringa = stringa+" La Fornitura presenta anomalie \n";
			}
			return stringa;
		}
	}

	public static String restituisciVerData() {
		versione = Cost.AREAST_NUM_VER + Cost.AREAST_DATA_VER;
		return versione;
	}

	
	public String rigaDgn(CampiDgn campiDgn) {
		return rigaDgn(campiDgn.getCodFisc(), campiDgn.getCodQue(), campiDgn.getCodAtt(), campiDgn.getTipoRec(), campiDgn.getProgRec(), campiDgn.getTipoErr(), campiDgn.getCodErr(), campiDgn.getCodCampi());
	}
	
	public static String rigaDgn(String codFisc, String codQue, String codAtt, String tipoRec,int progRec, int tipoErr, int codErr, String codCampi) {
		
		String msg_rec = "";

		if (codFisc==null) codFisc="";
		// codQue is reduced to at most four characters. More than six becomes "----", six keeps
		// characters 1 to 4, and five drops the first one ("QU006" becomes "U006"). Shorter values
		// are only trimmed.
		if (codQue==null) 
			codQue=""; 
		else 
			if (codQue.length()>6) 
				codQue="----"; 
			else
				if (codQue.length()>5)
					codQue= codQue.substring(1, 5);
				else
					if (codQue.length()>4)
						codQue = codQue.substring(1);
					else
						codQue = codQue.trim();
			
		if (codAtt==null) codAtt="";
		if (tipoRec==null) tipoRec="";
		if (codCampi==null) codCampi="";
		// composizione dei campi del record
		String cod_fisc = Util.espandiRiga(codFisc, 16, ' ', '1');
		String cod_que = Util.espandiRiga(codQue, 4, ' ', '1');
		String cod_att = Util.espandiRiga(codAtt, 5, ' ', '1');
		String tipo_rec = Util.espandiRiga(tipoRec, 1, ' ', '1');
		String prog_rec = Util.espandiRiga(String.valueOf(progRec), 2, '0', '0');
		String tipo_err = String.valueOf(tipoErr);
		String cod_err = Util.espandiRiga(String.valueOf(codErr), 3, '0', '0');
		String cod_campi = Util.espandiRiga(codCampi, 65, ' ', '1');
		// Row width is 1 + 16 + 4 + 5 + 1 + 2 + 1 + 3 + 65 = 98. tipo_err is not padded, so it
		// keeps that width only while tipoErr is a single digit.
		msg_rec = "1"+cod_fisc+cod_que+cod_att+tipo_rec+prog_rec+tipo_err+cod_err+cod_campi+Cost.SEPARATORE_RECORD; 			  
		return msg_rec;
	}

	public static void setAnnulla(boolean annulla){
		fieldAnnulla=annulla;
	}

	public static void setAutentica(Boolean FInternet) {
		// A null argument throws NullPointerException.
		fieldFileInternet = FInternet.booleanValue();
	}
}
