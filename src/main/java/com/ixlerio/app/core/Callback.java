package com.ixlerio.app.core;

/** Receives one value once a dialog or a task has it, e.g. the name typed for a profile. */
public interface Callback {
    void call(Object value);
}
