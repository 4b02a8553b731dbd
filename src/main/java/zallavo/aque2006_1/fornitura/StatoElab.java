/*
 * Holds progress shared between a worker and waiting threads. Every method is synchronized on the
 * instance, and the setters call notifyAll so threads waiting on it wake up.
 */
package zallavo.aque2006_1.fornitura;

public final class StatoElab {

    private int stato = 0;
    private int totaleElaborazioni;
    private int elaborazioniEffettuate;
    private String descrElab = "";

    public final static int START = 0;
    public final static int RUNNING = 1;
    public final static int FINISHED = 2;
    public final static int INTERRUPTED = 3;

    public StatoElab() {
    }

    public synchronized int getPercAvanzamento() {
        // Integer percentage, 0 while no total is set: 3 done of 8 gives 37.
        return (totaleElaborazioni == 0) ? 0 :
                (elaborazioniEffettuate * 100 / totaleElaborazioni);
    }

    public synchronized int getStato() {
        return stato;
    }

    public synchronized void setElaborazioniEffettuate(int elaborazioniEffettuate) {
        this.elaborazioniEffettuate = elaborazioniEffettuate;
        notifyAll();
    }

    public synchronized void setStato(int stato) {
        // Wakes waiters only when the state changes. They see the new value because they reacquire
        // the lock after this method returns.
        if (this.stato != stato)
            notifyAll();
        this.stato = stato;
    }

    public synchronized void setTotaleElab(int totaleElaborazioni) {
        this.totaleElaborazioni = totaleElaborazioni;
        this.elaborazioniEffettuate = 0;
        notifyAll();
    }


}
