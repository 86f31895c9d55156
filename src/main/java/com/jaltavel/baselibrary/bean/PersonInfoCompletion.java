/*
 * Carries a single int progress; nothing here bounds its range, so any int, negative or above 100,
 * is stored as given.
 */
package com.jaltavel.baselibrary.bean;

public class PersonInfoCompletion {
    private int progress;

    public PersonInfoCompletion() {
    }

    public PersonInfoCompletion(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "PersonInfoCompletion(" + "progress=" + progress + ")";
    }
}
