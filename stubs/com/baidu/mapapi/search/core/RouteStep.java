/*
 * Stand-in for the Baidu map SDK's RouteStep: one leg of a route, distance in metres and duration in
 * seconds, from its entrance to its exit, with the instructions for it.
 */
package com.baidu.mapapi.search.core;

public class RouteStep {
    private final int distance;
    private final int duration;
    private final RouteNode entrance;
    private final RouteNode exit;
    private final String instructions;

    protected RouteStep(int distance, int duration, RouteNode entrance, RouteNode exit, String instructions) {
        this.distance = distance;
        this.duration = duration;
        this.entrance = entrance;
        this.exit = exit;
        this.instructions = instructions;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }
}
