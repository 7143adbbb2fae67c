package com.miroza.android.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.callbacks.FragmentClickListener
import com.bumptech.glide.Glide
import com.miroza.android.databinding.FragmentTraining2Binding
import com.miroza.android.databinding.FragmentTrainingBinding
import com.miroza.android.training.model.InstructionItem
import training.ScaleAlphaPageTransformer

/**
 * The slides of one training ("argSlides"); the button pages forward and, on the last slide,
 * finishes the training.
 */
class TrainingFragment : Fragment() {

    var binding: FragmentTrainingBinding? = null
    lateinit var analytics: AnalyticsTracker

    private var slides: List<InstructionItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        slides = arguments?.getParcelableArrayList<InstructionItem>(ARG_SLIDES) ?: emptyList()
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
     * One page per slide: its picture, title and text.
     */
    class SlidesPagerAdapter(val slides: List<InstructionItem>) : RecyclerView.Adapter<SlidesPagerAdapter.Holder>() {

        class Holder(val binding: FragmentTraining2Binding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(FragmentTraining2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val slide = slides[position]
            holder.binding.trainingSlidePromptTitle.text = slide.title
            holder.binding.trainingSlidePrompt.text = slide.description
            if (slide.photoUrl.isNotBlank()) {
                Glide.with(holder.binding.trainingSlideImage).load(slide.photoUrl).into(holder.binding.trainingSlideImage)
            }
        }

        override fun getItemCount(): Int = slides.size
    }

    companion object {
        const val ARG_SLIDES = "argSlides"
    }
}
