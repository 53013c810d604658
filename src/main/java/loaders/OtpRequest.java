package loaders;

public interface OtpRequest {
    Loader build(OtpErrorListener registry);
}
