/*
 * Data holder for one race's card details and its runners.
 */
package com.dravitro.betturtle_v2.model;

import java.io.Serializable;
import java.util.List;

public class Race implements Serializable{
    public String title;
    public int classFromTitle;
    public String raceTime;
    public String distance;
    public String classNo;
    public String prize;
    public String drawAdvantage;
    public String going;
    public int runners;
    public String weather;
    public String status;
    public String tv;

    /**
     * Runners in source order; HorseDetailActivity builds a separate copy sorted by saddle number.
     */
    public List<Horse> listHorse;
}
