// Stands in for the Play services task failure listener (u2.e_2) that the PAL Task calls.
package u2;

public interface e_2 {
    void onFailure(Exception e);
}
