/*
 * A plain holder with a getter and a setter per column; every field is boxed and may be null. The
 * full constructor takes the row id. The shorter constructor leaves the id null and boxes its int
 * arguments.
 */
package entity;

/**
 * One row of DOWNLOAD_INFO: a queued or finished video download. sectionName holds the progress
 * text, loadstart the download status (100 wait, 200 downloading, 300 paused, 400 finished) and
 * loadend the lesson's subsession id.
 */
public class DownloadInfo {

    /**
     * Stays null when the object is built with the short constructor.
     */
    private Long id;
    private String videoid;
    private String chapterName;
    private String sectionName;
    private String videoName;
    private String videoPath;
    private Integer progress;
    private Integer loadstart;
    private Integer loadend;

    /**
     * Arguments come in field order, the same order that toString prints them.
     */
    public DownloadInfo(Long id, String videoid, String chapterName, String sectionName, String videoName,
            String videoPath, Integer progress, Integer loadstart, Integer loadend) {
        this.id = id;
        this.videoid = videoid;
        this.chapterName = chapterName;
        this.sectionName = sectionName;
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.progress = progress;
        this.loadstart = loadstart;
        this.loadend = loadend;
    }

    /**
     * Takes primitive ints, so progress, loadstart and loadend are never null when built this way.
     */
    public DownloadInfo(String videoid, String chapterName, String sectionName, String videoName,
            String videoPath, int progress, int loadstart, int loadend) {
        this(null, videoid, chapterName, sectionName, videoName, videoPath, progress, loadstart, loadend);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Returns the boxed value; assigning it to an int throws NullPointerException when it is null.
     */
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /**
     * Comparing with a status code, as in getLoadstart() == 400, unboxes the value and throws if
     * it is null.
     */
    public Integer getLoadstart() {
        return loadstart;
    }

    public void setLoadstart(Integer loadstart) {
        this.loadstart = loadstart;
    }

    public Integer getLoadend() {
        return loadend;
    }

    public void setLoadend(Integer loadend) {
        this.loadend = loadend;
    }

    /**
     * Prints every field, showing nulls as "null".
     */
    @Override
    public String toString() {
        return "DownloadInfo [id=" + id + ", videoid=" + videoid + ", chapterName=" + chapterName
                + ", sectionName=" + sectionName + ", videoName=" + videoName + ", videoPath=" + videoPath
                + ", progress=" + progress + ", loadstart=" + loadstart + ", loadend=" + loadend + "]";
    }
}
