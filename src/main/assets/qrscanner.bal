{"variant":{"width": 360, "height": 640},
 "views":[
  {"name": "nqrcrv", "type": "Custom:newqrcodereaderviewwrapper.newqrcodereaderviewWrapper", "left": 0, "top": 0, "width": 360, "height": 640},
  {"name": "torch_btn", "type": "Button", "left": 140, "top": 560, "width": 80, "height": 60, "text": "☀", "textsize": 28},
  {"name": "close_btn", "type": "Label", "left": 300, "top": 10, "width": 50, "height": 50, "text": "✖", "textsize": 22, "halign": "CENTER", "textcolor": "#FFFFFFFF"}
 ]}
