/*
 * Runnable that passes a stored edited flag, false until setEdited is called, to the subclass's
 * enterEdit on every run.
 */
package com.dorralia.tdgame.menu;

public abstract class EditAction implements Runnable {

    private boolean isEdited;

    public final void setEdited(boolean edited) {
        isEdited = edited;
    }

    @Override
    public final void run() {
        enterEdit(isEdited);
    }

    public abstract void enterEdit(boolean resEdited);
}
