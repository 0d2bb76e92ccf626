/*
 * Pairs a state id with its name, both fixed by the constructor since no setters exist, and prints
 * as the name.
 */
package com.jalnevel.Model;

public class State {
    private String id;
    private String state_name;

    public State(String id, String state_name) {
        this.id = id;
        this.state_name = state_name;
    }

    public String getId() {
        return id;
    }

    public String getState_name() {
        return state_name;
    }

    @Override
    public String toString() {
        return getState_name();
    }
}
