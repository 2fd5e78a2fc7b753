/*
 * Declares an annotated type that exposes its members as an ArrayList.
 */
package app.reflect;

import java.util.ArrayList;

public interface MemberListOwner extends Annotated {
    ArrayList getMemberList();
}
