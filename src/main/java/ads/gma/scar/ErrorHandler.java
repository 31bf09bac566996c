/*
 * Callback that receives one error object whose type implements ErrorInfo.
 */
package ads.gma.scar;

public interface ErrorHandler<T extends ErrorInfo> {
    public void handleError(T errorInfo);
}
