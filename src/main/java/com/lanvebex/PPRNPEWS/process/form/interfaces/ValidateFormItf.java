package com.lanvebex.PPRNPEWS.process.form.interfaces;

public interface ValidateFormItf {

    
    /**
     * Returns true if the action is not forbidden, like the cancel and previous handlers.
     */
    public abstract boolean onNextButton ();
    /**
     * @return true if action is not forbiden
     */
    public abstract boolean onCancelButton ();
    /**
     * @return true if action is not forbiden
     */
    public abstract boolean onPreviousButton ();
}
