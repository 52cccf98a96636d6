// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// progress of one upload.
package net.gotev.uploadservice;

/**
 * Holds one upload's id, start time and byte counts; the percent is 0 when the total is not
 * positive.
 */
public class UploadInfo {
    private final String uploadId;
    private final long startTime;
    private long uploadedBytes;
    private long totalBytes;

    UploadInfo(String uploadId, long totalBytes) {
        this.uploadId = uploadId;
        this.totalBytes = totalBytes;
        this.startTime = System.currentTimeMillis();
    }

    void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getProgressPercent() {
        return totalBytes <= 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes);
    }
}
