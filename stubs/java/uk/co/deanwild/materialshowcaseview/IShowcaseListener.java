// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), written from this app's
// calls to it; the library is not served by Maven Central.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {

    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
