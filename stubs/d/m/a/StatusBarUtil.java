package d.m.a;

/** The status-bar utility under the name some screens import (d.m.a.StatusBarUtil): see a_2. */
public class StatusBarUtil extends a_2 {
}
