package com.zsxf.framework.bean;

/**
 * Stand-in for the maker's framework (not served): a video or song row; for a song, keywords
 * holds the singer and link the audio, or sourceLink a link that redirects to it.
 */
public class VideoInfoBean {
    private String videoId;
    private String title;
    private String keywords;
    private String author;
    private String link;
    private String sourceLink;
    private String coverImage;
    private String upVote;
    private String duration;
    private String categoryId;
    private String description;

    public String getVideoId() { return videoId; }

    public void setVideoId(String videoId) { this.videoId = videoId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getKeywords() { return keywords; }

    public void setKeywords(String keywords) { this.keywords = keywords; }

    public String getAuthor() { return author; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public String getSourceLink() { return sourceLink; }

    public void setSourceLink(String sourceLink) { this.sourceLink = sourceLink; }

    public String getCoverImage() { return coverImage; }

    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }

    public String getUpVote() { return upVote; }

    public String getDuration() { return duration; }

    public String getCategoryId() { return categoryId; }

    public String getDescription() { return description; }
}
