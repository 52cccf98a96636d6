// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// the notification shown during uploads (this stand-in shows none).
package net.gotev.uploadservice;

public class UploadNotificationConfig {
}
