/*
 * Groups three lists, of Prasadam items, DeliverDetails entries and PrasadamGd items, with a
 * devoteesPerPooja value that PoojaTypeMain also carries. Each list is stored and returned as the
 * same reference with no copy taken, and each is null until its setter runs. The class does not
 * implement Serializable.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class PrasadamTypes {

    private ArrayList<Prasadam> prasadamList;

    public ArrayList<Prasadam> getPrasadamList() {
        return prasadamList;
    }

    public void setPrasadamList(ArrayList<Prasadam> prasadamList) {
        this.prasadamList = prasadamList;
    }


    private ArrayList<DeliverDetails> deliverDetais;

    public ArrayList<DeliverDetails> getDeliverDetais() {
        return deliverDetais;
    }

    public void setDeliverDetais(ArrayList<DeliverDetails> deliverDetais) {
        this.deliverDetais = deliverDetais;
    }

    private String   devoteesPerPooja ;

    public String getDevoteesPerPooja() {
        return devoteesPerPooja;
    }

    public void setDevoteesPerPooja(String devoteesPerPooja) {
        this.devoteesPerPooja = devoteesPerPooja;
    }

    private ArrayList<PrasadamGd> prasadamGds;

    public ArrayList<PrasadamGd> getPrasadamGds() {
        return prasadamGds;
    }

    public void setPrasadamGds(ArrayList<PrasadamGd> prasadamGds) {
        this.prasadamGds = prasadamGds;
    }
}
