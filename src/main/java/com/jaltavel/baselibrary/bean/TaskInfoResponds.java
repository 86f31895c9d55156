/*
 * Holds the answer to a task request: a Reward b and a Bag, each a nested static class. Reward and
 * Bag expose getters only, and nothing in this file writes their fields. Either outer field may be
 * null when it was never set.
 */
package com.jaltavel.baselibrary.bean;

public class TaskInfoResponds {
    private Reward b;
    private Bag bag;

    public TaskInfoResponds() {
    }

    public TaskInfoResponds(Reward b, Bag bag) {
        this.b = b;
        this.bag = bag;
    }

    public Reward getB() {
        return b;
    }

    public void setB(Reward b) {
        this.b = b;
    }

    public Bag getBag() {
        return bag;
    }

    public void setBag(Bag bag) {
        this.bag = bag;
    }

    /** Reward just received: b is its unit, c its amount. */
    public static class Reward {
            private String b;
            /**
             * Boxed, so getC can return null; unboxing it to int without a check throws
             * NullPointerException.
             */
            private Integer c;
    
            public String getB() {
                return b;
            }
    
            public Integer getC() {
                return c;
            }
    
            @Override
            public String toString() {
                return "Reward(b=" + b + ", c=" + c + ")";
            }
        }
    
        /** Reward bag shown by the reward dialog. */
        public static class Bag {
            /**
             * Bag has no toString of its own, so printing a TaskInfoResponds shows the bag through
             * Object.toString.
             */
            private int amount;
            private String unit;
    
            public int getAmount() {
                return amount;
            }
    
            public String getUnit() {
                return unit;
            }
        }
    @Override
    public String toString() {
        return "TaskInfoResponds(" + "b=" + b + ", " + "bag=" + bag + ")";
    }
}
