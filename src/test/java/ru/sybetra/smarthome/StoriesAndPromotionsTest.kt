/*
 * Checks the provider's stories and the partners' promotions at two levels. The repository and the
 * use case are first called directly for their results, and the same data is then followed through
 * the favourites screen. Stories arrive as a flow that is collected into a list of events.
 * Promotions arrive as a ConfigPartners whose new-partners flag the server keeps per contract.
 */
package ru.sybetra.smarthome

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.UserManager
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners
import ru.sybetra.partnerspromotions.feature.domain.usecases.IsAvailablePartnerPromotionUseCase
import ru.sybetra.partnerspromotions.feature.presentation.PartnersPromotionsActivity
import ru.sybetra.partnerspromotions.feature.presentation.PromoButton
import ru.sybetra.providerStories.data.StoryRepositoryImpl
import ru.sybetra.providerStories.helpers.Event
import ru.sybetra.smarthome.main.MainFragment
import ru.sybetra.smarthome.services.stories.StoryFragment

class StoriesAndPromotionsTest : AppTest() {

    @Test
    fun theProvidersStoriesLoadAndOpenAtTheTappedOne() {
        val user = signIn("ivanov", "qwerty")
        // toList collects the whole flow: a LOADING event, then one final event, which is SUCCESS
        // with data here or ERROR for a refused token.
        val events = runBlocking { StoryRepositoryImpl().loadStories(user.tokenAccess).toList() }
        assertEquals(listOf(Event.Status.LOADING, Event.Status.SUCCESS), events.map { it.status })
        val stories = events[1].data!!
        assertEquals(listOf("Умный дом", "Скидки партнёров"), stories.map { it.title })

        // The favourites show them in a row; a tap opens the tapped one.
        val activity = launchMain().get()
        // The row only counts while it is shown. A hidden stories list reads as null, and waitFor
        // keeps polling.
        val row = { activity.findViewById<RecyclerView>(R.id.rvStories).takeIf { it.isShown } }
        waitFor { row()?.childCount == 2 }
        assertEquals(stories.map { it.title }, (0 until 2).map { (row()!!.getChildAt(it) as TextView).text.toString() })
        // Index 1 is the second story, and its text is what the story screen then shows.
        row()!!.getChildAt(1).performClick()
        waitFor { activity.screen() is StoryFragment }
        assertEquals("Новые партнёры в вашем городе", activity.text(R.id.tvStoryText))
        // A tap after the last story closes the screen.
        activity.screen()!!.requireView().performClick()
        waitFor { activity.screen() is MainFragment }
    }

    @Test
    fun storiesAskedWithAnExpiredTokenEndInAnError() {
        signIn("ivanov", "qwerty")
        val events = runBlocking { StoryRepositoryImpl().loadStories("expired").toList() }
        assertEquals(listOf(Event.Status.LOADING, Event.Status.ERROR), events.map { it.status })
    }

    @Test
    fun newPartnersCountUntilThePromotionsAreOpenedOnTheContract() {
        val user = signIn("ivanov", "qwerty")
        // Calls the use case with City(1), a contract and the token. getOrThrow turns a failed
        // result into an exception, so the test fails on it.
        val check = { contract: Int -> runBlocking { IsAvailablePartnerPromotionUseCase()(City(1), contract, user.tokenAccess) }.getOrThrow() }
        assertEquals(ConfigPartners(true, 1717200000000, 2, true), check(101))

        // The favourites' promo button counts them and opens the promotions of the current contract.
        UserManager.get()!!.currentBillingContract = 101
        val main = launchMain().get()
        val counter = { main.findViewById<PromoButton>(R.id.promoButton).getChildAt(1) as TextView }
        // The counter is the promo button's second child and shows the number of new partners, 2
        // here.
        waitFor { counter().isShown && counter().text == "2" }
        main.findViewById<View>(R.id.promoButton).performClick()
        val activity = Robolectric.buildActivity(PartnersPromotionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.llPromotions)
        waitFor { list.childCount == 3 }
        assertEquals("Второй кофе в подарок", list.getChildAt(0).findViewById<TextView>(android.R.id.text1).text.toString())
        // Opening the promotions clears the new-partners flag in the shared state flow, and that
        // hides the counter.
        assertEquals(false, PartnersPromotionsDeps.configPartnersStateFlow.value!!.isNotShowedNewPartners)
        waitFor { !counter().isShown }

        // The cleared flag is kept for contract 101 only, so contract 102 still reports new
        // partners.
        assertEquals(false, check(101).isNotShowedNewPartners)
        assertEquals(true, check(102).isNotShowedNewPartners)
    }
}
