package loaders;

public interface OtpRequest {
    Loader h(OtpErrorListener registry);
}
