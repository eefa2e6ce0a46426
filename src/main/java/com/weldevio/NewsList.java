/*
 * Holds one news item in five public string fields that also have getters and setters; both routes
 * read and write the same fields, so a value set one way is seen the other way.
 */
package com.weldevio;

/**
 * One news item; NewsFragment fills the public fields directly, DatabaseHelper through the setters.
 */
public class NewsList {
    /**
     * No constructor sets them, so each stays null until assigned.
     */
    public String newsTitle, newsBody, newsImage, newsDate, newsBy;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsBody() {
        return newsBody;
    }

    public void setNewsBody(String newsBody) {
        this.newsBody = newsBody;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsBy() {
        return newsBy;
    }

    public void setNewsBy(String newsBy) {
        this.newsBy = newsBy;
    }
}
