/*
 * Service-side base joining Binder dispatch with IntegrityService; NO_ERROR is zero.
 */
package integrity.service;

public abstract class IntegrityServiceStub extends BinderStub implements IntegrityService {
    public static final int NO_ERROR;

    static {
        NO_ERROR = 0;
    }
}
