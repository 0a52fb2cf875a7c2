/*
 * Plain data holder for one runner's race-card entry: identity, odds, form, and run and win
 * statistics for the horse, jockey, trainer and conditions.
 */
package com.dravitro.betturtle_v2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so a whole instance can travel in a fragment argument Bundle and be read back in
 * HorseDetailFragment.
 */
public class Horse implements Serializable{
    public int pick;
    public int saddle;
    public String silks;
    public String position;
    public String horseName;
    public String age;
    public int fitness;
    public String weight;
    public String odds;
    public int market;
    public int vibes;
    public int conditions;
    public String season;
    public String formFigures;
    public String draw;
    public String runningStyle;
    public String jockey;
    public int jockeyRuns;
    public int jockeyWins;
    public double jockeyPercent;
    public String trainner;
    public int trainerRuns;
    public int trainerWins;
    public double trainerPercent;
    public String owner;
    public int lifetimeRuns;
    public int lifetimeWins;
    public double lifetimePercent;
    public int courseRuns;
    public int courseWins;
    public double coursePercent;
    public int distanceRuns;
    public int distanceWins;
    public double distancePercent;
    public int goingRuns;
    public int goingWins;
    public double goingPercent;
    /**
     * HorseDetailFragment hides the handicap view when this is null or empty.
     */
    public String handicapRating;
    public int ability;

    /**
     * HorseDetailFragment reads this without a null check and shows one row per entry.
     */
    public List<String> listComments;
}
