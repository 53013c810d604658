package model;

public interface OtpRequest {
    Loader createLoader(OtpErrorListener factory);
}
