// Stand-in for the risk-control ("风控") SDK client interface the app starts after IM login (SDK not served by
// Maven Central). It does no business.
package sdk;

public interface SdkClient {
    void release();
}
