/*
 * Pages through the slides of one training with an adapter built from the slide list in the
 * arguments. The slides and the instruction id are read once in onCreate. Finishing looks the
 * instruction up by id in the activity's fetched instruction list and writes its completion in a
 * Realm transaction.
 */
package com.miroza.android.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.callbacks.FragmentClickListener
import app.region.ForwardingFunction1
import app.ride.ui.CallbackWrapper
import com.bumptech.glide.Glide
import com.miroza.android.databinding.FragmentTraining2Binding
import com.miroza.android.databinding.FragmentTrainingBinding
import com.miroza.android.training.model.Instruction
import com.miroza.android.training.model.InstructionItem
import io.realm.Realm
import training.InstructionsForLocationViewModel
import training.ScaleAlphaPageTransformer

/**
 * The slides of one training ("argSlides", of the instruction "argInstructionId"); the button
 * pages forward and, on the last slide, finishes the training, which is stored as completed.
 */
class TrainingFragment : Fragment() {

    var binding: FragmentTrainingBinding? = null
    lateinit var analytics: AnalyticsTracker

    private var slides: List<InstructionItem> = emptyList()
    /**
     * 0 when the argument is missing; the lookup then matches only an instruction whose id is 0.
     */
    private var instructionId = 0

    /** The instructions of the training menu, which opened this one. */
    private val instructionsViewModel by activityViewModels<InstructionsForLocationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        slides = arguments?.getParcelableArrayList<InstructionItem>(ARG_SLIDES) ?: emptyList()
        instructionId = arguments?.getInt(ARG_INSTRUCTION_ID) ?: 0
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTrainingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = AnalyticsTracker(requireContext())
        // The adapter gets the list once; it does not change while the view lives.
        binding?.viewPager?.adapter = SlidesPagerAdapter(slides)
        binding?.viewPager?.setPageTransformer(ScaleAlphaPageTransformer())
        binding?.nextTrainingSlideButton?.setOnClickListener(FragmentClickListener(this, 5))
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(TrainingFragment::class.java.name)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The rider went through every slide: the instruction is stored as completed
     * (ForwardingFunction1 kind 3), and the training menu shows it so from then on.
     */
    fun onTrainingFinished() {
        // The latest fetched body is cast to a list of instructions. If nothing was fetched, or no
        // instruction has this id, nothing is stored.
        @Suppress("UNCHECKED_CAST")
        val instruction = (instructionsViewModel.fetcher.getLatestBody() as List<Instruction>?)
            ?.firstOrNull { it.id == instructionId } ?: return
        // use closes the Realm instance after the transaction, even if it throws.
        // executeTransaction commits the write as a whole or not at all.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(CallbackWrapper(ForwardingFunction1(instruction, 3), 3))
        }
    }

    /**
     * One page per slide: its picture, title and text.
     */
    class SlidesPagerAdapter(val slides: List<InstructionItem>) : RecyclerView.Adapter<SlidesPagerAdapter.Holder>() {

        class Holder(val binding: FragmentTraining2Binding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(FragmentTraining2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * The pager position indexes the slide list directly, in argument order.
             */
            val slide = slides[position]
            holder.binding.trainingSlidePromptTitle.text = slide.title
            holder.binding.trainingSlidePrompt.text = slide.description
            /**
             * A blank URL starts no image load.
             */
            if (slide.photoUrl.isNotBlank()) {
                Glide.with(holder.binding.trainingSlideImage).load(slide.photoUrl).into(holder.binding.trainingSlideImage)
            }
        }

        /**
         * An empty list gives no pages.
         */
        override fun getItemCount(): Int = slides.size
    }

    companion object {
        /**
         * Argument keys shared with the training menu, which builds the bundle.
         */
        const val ARG_SLIDES = "argSlides"
        const val ARG_INSTRUCTION_ID = "argInstructionId"
    }
}
