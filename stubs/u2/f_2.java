// Stands in for the Play services task success listener (u2.f_2) that the PAL Task calls.
package u2;

public interface f_2 {
    void onSuccess(Object result);
}
