package loader;

public interface DownloadAdapter {
    DataLoader build(OtpErrorListener registry);
}
