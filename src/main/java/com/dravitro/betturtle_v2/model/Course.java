/*
 * Groups the races held at one course under its name.
 */
package com.dravitro.betturtle_v2.model;

import java.util.List;

public class Course {
    public String courseName;
    public List<Race> listRaces;
}
