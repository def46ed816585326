package com.valrerix.kanshijie.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The AI daily summary of one device (the "summary" of ai_get_summary): a score, the count, analysis and
 * advice per risk level, and the day's event timeline.
 */
public class TodayEventBean implements Serializable {
    private int score;
    private LevelBean high;
    private LevelBean medium;
    private LevelBean low;
    private TimeLineBean timeline;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public LevelBean getHigh() {
        return high;
    }

    public void setHigh(LevelBean high) {
        this.high = high;
    }

    public LevelBean getMedium() {
        return medium;
    }

    public void setMedium(LevelBean medium) {
        this.medium = medium;
    }

    public LevelBean getLow() {
        return low;
    }

    public void setLow(LevelBean low) {
        this.low = low;
    }

    public TimeLineBean getTimeline() {
        return timeline;
    }

    public void setTimeline(TimeLineBean timeline) {
        this.timeline = timeline;
    }

    public static class LevelBean implements Serializable {
        private int num;
        private String analysis;
        private String advice;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }
    }

    public static class TimeLineBean implements Serializable {
        private List<TimelineEventBean> events;

        public List<TimelineEventBean> getEvents() {
            return events;
        }

        public void setEvents(List<TimelineEventBean> events) {
            this.events = events;
        }

        /** One event: time as "yyyy-MM-dd HH:mm", a description, and riskLevel "high", "medium" or "low". */
        public static class TimelineEventBean implements Serializable {
            private String time;
            private String description;
            private String riskLevel;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getRiskLevel() {
                return riskLevel;
            }

            public void setRiskLevel(String riskLevel) {
                this.riskLevel = riskLevel;
            }
        }
    }
}
